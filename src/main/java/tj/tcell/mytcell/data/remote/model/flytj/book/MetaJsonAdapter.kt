/*
 * Converts Meta to and from a JSON object with the keys currency and language. fromJson reads each
 * known key through one shared String adapter, skips every other key, and clears a mask bit per
 * key it finds. If both keys were found, the primary constructor is used. Otherwise a reflective
 * defaults constructor, cached in constructorRef, fills the missing fields. toJson writes both
 * keys in order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class MetaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Meta>() {
    /**
     * The order fixes the indexes from selectName: 0 is currency and 1 is language.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("currency", "language")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "currency"
        )

    /**
     * Looked up once and then reused. Concurrent first calls may each look it up, but any of the
     * results works.
     */
    @Volatile
    private var constructorRef: Constructor<Meta>? = null

    override fun fromJson(reader: JsonReader): Meta {
        var currency: String? = null
        var language: String? = null
        // Bits still set mark properties missing from the JSON; those take their defaults
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    currency = stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    language = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // With only currency present, the mask is 0xFFFFFFFE. Bit 1 is still set, so language
        // becomes "". An explicit JSON null clears the bit and yields null instead.
        return if (mask == 0xFFFFFFFC.toInt()) {
            Meta(currency, language)
        } else {
            // The argument types mirror the two String properties plus the mask and the marker
            // that Kotlin's default-argument constructor takes.
            val ctor = constructorRef ?: Meta::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            ).also { constructorRef = it }

            ctor.newInstance(currency, language, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Meta?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("currency")
        stringAdapter.toJson(writer, value.currency)

        writer.name("language")
        stringAdapter.toJson(writer, value.language)

        writer.endObject()
    }

    /**
     * 26 is the exact length of the returned text.
     */
    override fun toString(): String = StringBuilder(26).append("GeneratedJsonAdapter(Meta)").toString()
}
