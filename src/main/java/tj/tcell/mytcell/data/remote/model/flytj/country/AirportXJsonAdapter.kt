/*
 * Converts AirportX to and from a JSON object with the keys en, ru, tj and uz, all handled by one
 * nullable String adapter from Moshi. fromJson clears one mask bit per key it reads and calls the
 * plain constructor only when all four were seen. Otherwise a cached default-argument constructor
 * fills each missing key with an empty string. Unknown keys are skipped, and toJson writes the
 * four keys back in the same order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.country

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AirportXJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AirportX>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("en", "ru", "tj", "uz")

    /**
     * The "en" argument only names the property in Moshi's error messages; the same adapter serves
     * all four keys.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "en")

    /**
     * Volatile so that a constructor cached by one thread is seen by others; until then, each
     * thread may look it up itself.
     */
    @Volatile
    private var constructorRef: Constructor<AirportX>? = null

    override fun fromJson(reader: JsonReader): AirportX {
        reader.beginObject()
        var en: String? = null
        var ru: String? = null
        var tj: String? = null
        var uz: String? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    en = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    ru = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    tj = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    uz = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -16 is the four low bits cleared. With only en and tj present, mask is -1 and not 1 and
        // not 4 = -6, so ru and uz become empty strings.
        if (mask == -16) {
            return AirportX(
                en = en,
                ru = ru,
                tj = tj,
                uz = uz
            )
        }
        // Missing properties get their defaults through the synthetic constructor
        val constructor = constructorRef ?: AirportX::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        return constructor.newInstance(en, ru, tj, uz, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: AirportX?) {
        // A null value throws here instead of writing JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("en")
        nullableStringAdapter.toJson(writer, value_.en)
        writer.name("ru")
        nullableStringAdapter.toJson(writer, value_.ru)
        writer.name("tj")
        nullableStringAdapter.toJson(writer, value_.tj)
        writer.name("uz")
        nullableStringAdapter.toJson(writer, value_.uz)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(30) { append("GeneratedJsonAdapter(AirportX)") }
    }
}
