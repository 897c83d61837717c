/*
 * Converts Meta to and from a JSON object with the keys "currency" and "language", reading and
 * writing both through one shared String adapter. fromJson records in a bitmask which keys were
 * present. When both were present it calls the primary constructor. Otherwise it finds the
 * defaults-aware constructor by reflection, caches it, and passes the mask so that Meta's own
 * defaults fill the missing fields. toJson writes both keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book.body

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MetaJsonAdapter(moshi: Moshi) : JsonAdapter<Meta>() {

    /**
     * Cache for the reflective constructor. It is volatile so that a lookup made on one thread is
     * visible to other threads; threads that race here each look up and store the same
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Meta>? = null

    /**
     * The position of each name here is the index that selectName returns, so it must match the
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "currency", "language",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "currency",
    )

    override fun fromJson(reader: JsonReader): Meta {
        reader.beginObject()
        var currency: String? = null
        var language: String? = null
        // Each bit still set marks a field absent from the JSON
        var mask0 = -1

        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options, and such keys are skipped together
            // with their values.
            when (reader.selectName(options)) {
                // Clearing bit 0 records that currency was present, and clearing bit 1 does the
                // same for language.
                0 -> { currency = stringAdapter.fromJson(reader); mask0 = mask0 and 0x1.inv() }
                1 -> { language = stringAdapter.fromJson(reader); mask0 = mask0 and 0x2.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // -4 is binary ...11100, so both low bits are cleared and both keys were seen; if only
        // currency appeared, the mask is -2 and the code falls through.
        if (mask0 == -4) {
            return Meta(
                currency = currency,
                language = language,
            )
        }
        // Absent fields take their defaults through the synthetic constructor
        val localConstructor = constructorRef ?: Meta::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        // The mask tells the constructor which arguments to replace with defaults, and null fills
        // the marker parameter.
        return localConstructor.newInstance(currency, language, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: Meta?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("currency")
        stringAdapter.toJson(writer, value.currency)
        writer.name("language")
        stringAdapter.toJson(writer, value.language)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Meta)"
}
