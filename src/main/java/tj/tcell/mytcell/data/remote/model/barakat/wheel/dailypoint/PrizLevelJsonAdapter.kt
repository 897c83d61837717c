/*
 * Reads and writes PrizLevel as a JSON object through Moshi. fromJson passes each recognised key
 * to the one string adapter, skips unknown keys and clears a mask bit for each key found. If all
 * three keys were found it uses the plain constructor; otherwise it uses the reflected constructor
 * that takes the mask and fills in defaults. toJson always writes the three keys in one fixed
 * order.
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.dailypoint

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PrizLevelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PrizLevel>() {

    /**
     * selectName returns a key's position in this list, so reordering it means renumbering the
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "discription",
        "icon_type",
        "name"
    )
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "discription"
    )

    @Volatile
    private var constructorRef: Constructor<PrizLevel>? = null

    override fun fromJson(reader: JsonReader): PrizLevel {
        reader.beginObject()
        var discription: String? = null
        var iconType: String? = null
        var name: String? = null
        // Bits still set mark properties absent from the JSON; their defaults apply
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A value read as null is kept as null. The bit is cleared anyway, so the
                    // default does not apply.
                    discription = stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    iconType = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    name = stringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // Three keys present clears bits 0 to 2, giving -1 and not 7, which is 0xFFFFFFF8. With
        // icon_type missing the mask is 0xFFFFFFFD, and the mask-taking constructor gives iconType
        // an empty string.
        return if (mask == 0xFFFFFFF8.toInt()) {
            PrizLevel(
                discription,
                iconType,
                name
            )
        } else {
            val constructor = constructorRef ?: PrizLevel::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            constructor.newInstance(
                discription,
                iconType,
                name,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PrizLevel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("discription")
        stringAdapter.toJson(writer, value.discription)
        writer.name("icon_type")
        stringAdapter.toJson(writer, value.iconType)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(31) { append("GeneratedJsonAdapter(PrizLevel)") }
    }
}
