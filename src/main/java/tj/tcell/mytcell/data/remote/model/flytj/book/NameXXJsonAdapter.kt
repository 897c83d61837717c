/*
 * Converts NameXX to and from a JSON object with the keys en, ru and tj. fromJson reads all three
 * through one String adapter and clears bits 0, 1 and 2 of a mask as each key appears. Unknown
 * keys are skipped. A complete object goes to the primary constructor; a partial one goes to a
 * cached reflective defaults constructor that receives the mask. toJson writes the three keys in
 * the same order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class NameXXJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NameXX>() {
    /**
     * Positions 0, 1 and 2 here are the branch numbers in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("en", "ru", "tj")

    /**
     * Used for all three properties, since each is a String.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "en"
        )

    /**
     * Filled on the first partial object and reused after that; duplicate lookups under
     * concurrency are harmless.
     */
    @Volatile
    private var constructorRef: Constructor<NameXX>? = null

    override fun fromJson(reader: JsonReader): NameXX {
        var en: String? = null
        var ru: String? = null
        var tj: String? = null
        // Bits still set mark properties missing from the JSON; those take their defaults
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key replaces the earlier value, and -1 drops an unknown key along with
            // its value.
            when (reader.selectName(options)) {
                0 -> {
                    en = stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    ru = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    tj = stringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // If only ru and tj arrive, the mask is 0xFFFFFFF9. Bit 0 is still set, so en becomes "".
        return if (mask == 0xFFFFFFF8.toInt()) {
            NameXX(en, ru, tj)
        } else {
            // Three String parameters in property order, then the int mask and the marker.
            val ctor = constructorRef ?: NameXX::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            ).also { constructorRef = it }

            ctor.newInstance(en, ru, tj, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: NameXX?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("en")
        stringAdapter.toJson(writer, value.en)

        writer.name("ru")
        stringAdapter.toJson(writer, value.ru)

        writer.name("tj")
        stringAdapter.toJson(writer, value.tj)

        writer.endObject()
    }

    /**
     * 28 equals the length of the returned text.
     */
    override fun toString(): String = StringBuilder(28).append("GeneratedJsonAdapter(NameXX)").toString()
}
