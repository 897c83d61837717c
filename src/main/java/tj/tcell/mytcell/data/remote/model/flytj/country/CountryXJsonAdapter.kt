/*
 * Reads and writes CountryX as a JSON object with the keys en, ru and tj, all through one String
 * adapter. Reading rejects explicit nulls and tracks the keys it finds in a bit mask. It calls the
 * direct constructor when all three keys appeared, and otherwise a cached reflective constructor
 * that fills in the defaults. Writing emits all three keys.
 */
package tj.tcell.mytcell.data.remote.model.flytj.country

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CountryXJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CountryX>() {
    /**
     * selectName yields 0, 1 or 2 from this order, and the when branches and mask bits 1, 2 and 4
     * depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("en", "ru", "tj")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "en"
    )

    /**
     * Filled on the first read that lacks a key, then reused.
     */
    @Volatile
    private var constructorRef: Constructor<CountryX>? = null

    override fun toString(): String = buildString(30) { append("GeneratedJsonAdapter(CountryX)") }

    override fun fromJson(reader: JsonReader): CountryX {
        reader.beginObject()
        var englishName: String? = null
        var russianName: String? = null
        var tajikName: String? = null
        // Three keys use bits 1, 2 and 4, so a read that finds all of them leaves -1 & ~7 = -8.
        var seen0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    englishName = stringAdapter.fromJson(reader)
                    // An explicit null throws a JsonDataException naming the property and key,
                    // because the properties are non-null.
                    if (englishName == null) {
                        throw Util.unexpectedNull(
                            "en",
                            "en",
                            reader
                        )
                    }
                    seen0 = seen0 and (
                            1.inv()
                            )
                }

                1 -> {
                    russianName = stringAdapter.fromJson(reader)
                    if (russianName == null) {
                        throw Util.unexpectedNull(
                            "ru",
                            "ru",
                            reader
                        )
                    }
                    seen0 = seen0 and (
                            2.inv()
                            )
                }

                2 -> {
                    tajikName = stringAdapter.fromJson(reader)
                    if (tajikName == null) {
                        throw Util.unexpectedNull(
                            "tj",
                            "tj",
                            reader
                        )
                    }
                    seen0 = seen0 and (
                            4.inv()
                            )
                }

            }
        }
        reader.endObject()
        // Every field was present: call the constructor directly
        if (seen0 == -8) {
            // A cleared bit means the variable was assigned and null-checked, so these casts only
            // narrow the type.
            return CountryX(
                en = englishName as String,
                ru = russianName as String,
                tj = tajikName as String
            )
        }

        // Some fields missing: use the synthetic constructor that applies the defaults
        val localConstructor: Constructor<CountryX> = this.constructorRef
            ?: CountryX::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Example: {"ru": "x"} gives seen0 = -1 & ~2 = -3, so bits 1 and 4 stay set, en and tj
        // default to empty strings, and ru is x.
        return localConstructor.newInstance(
            englishName,
            russianName,
            tajikName,
            seen0,
            null
        )
    }

    /**
     * A null CountryX throws rather than being written.
     */
    override fun toJson(writer: JsonWriter, value: CountryX?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("en")
        stringAdapter.toJson(writer, value.en)
        writer.name("ru")
        stringAdapter.toJson(writer, value.ru)
        writer.name("tj")
        stringAdapter.toJson(writer, value.tj)
        writer.endObject()
    }
}
