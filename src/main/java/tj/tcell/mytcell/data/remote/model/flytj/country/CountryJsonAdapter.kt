/*
 * Reads and writes Country objects as JSON with the keys en, ru, tj and uz, all handled by one
 * shared String adapter. fromJson records the keys it finds in a bit mask. If all four appeared,
 * the constructor is called directly; otherwise a cached reflective constructor receives the mask
 * and applies Country's defaults for the missing keys. toJson writes the four keys in the same
 * order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.country

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CountryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Country>() {
    /**
     * The index order (en 0, ru 1, tj 2, uz 3) must match the when branches and the mask bits 1,
     * 2, 4, 8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("en", "ru", "tj", "uz")
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "en"
    )

    /**
     * Holds the defaulting constructor after the first read with a missing key; volatile so other
     * threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<Country>? = null

    override fun toString(): String = buildString(29) { append("GeneratedJsonAdapter(Country)") }

    override fun fromJson(reader: JsonReader): Country {
        reader.beginObject()
        var en: String? = null
        var ru: String? = null
        var tj: String? = null
        var uz: String? = null
        // Every bit starts set, and -16 after the loop means bits 1, 2, 4 and 8 were all cleared.
        var seen0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit null is accepted and its bit still cleared, so the property ends
                    // up null rather than taking its default.
                    en = nullableStringAdapter.fromJson(reader)
                    seen0 = seen0 and (
                            1.inv()
                            )
                }

                1 -> {
                    ru = nullableStringAdapter.fromJson(reader)
                    seen0 = seen0 and (
                            2.inv()
                            )
                }

                2 -> {
                    tj = nullableStringAdapter.fromJson(reader)
                    seen0 = seen0 and (
                            4.inv()
                            )
                }

                3 -> {
                    uz = nullableStringAdapter.fromJson(reader)
                    seen0 = seen0 and (
                            8.inv()
                            )
                }

            }
        }
        reader.endObject()
        // Every field was present: call the constructor directly
        if (seen0 == -16) {
            return Country(
                en = en,
                ru = ru,
                tj = tj,
                uz = uz
            )
        }

        // Some fields missing: use the synthetic constructor that applies the defaults
        val localConstructor: Constructor<Country> = this.constructorRef
            ?: Country::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Example: with only en and tj present, seen0 is -1 & ~1 & ~4 = -6, so bits 2 and 8 stay
        // set and ru and uz take their defaults; the final null fills the marker parameter.
        return localConstructor.newInstance(
            en,
            ru,
            tj,
            uz,
            seen0,
            null
        )
    }

    /**
     * A null Country throws rather than being written.
     */
    override fun toJson(writer: JsonWriter, value: Country?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("en")
        nullableStringAdapter.toJson(writer, value.en)
        writer.name("ru")
        nullableStringAdapter.toJson(writer, value.ru)
        writer.name("tj")
        nullableStringAdapter.toJson(writer, value.tj)
        writer.name("uz")
        nullableStringAdapter.toJson(writer, value.uz)
        writer.endObject()
    }
}
