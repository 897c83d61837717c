/*
 * Converts Item to and from JSON through Moshi, mapping the keys en, ru, tj and uz to same-named
 * string properties. fromJson skips unknown keys and clears one mask bit for each key it reads;
 * toJson writes all four keys in that fixed order. Missing keys are filled from the data class
 * defaults through a reflective constructor that is cached after first use.
 */
package tj.tcell.mytcell.data.remote.model.flytj.cities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ItemJsonAdapter(moshi: Moshi) : JsonAdapter<Item>() {

    private val options: JsonReader.Options = JsonReader.Options.of("en", "ru", "tj", "uz")

    /**
     * One adapter serves all four keys, so they parse identically.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "en")

    @Volatile
    private var constructorRef: Constructor<Item>? = null

    override fun fromJson(reader: JsonReader): Item {
        var en: String? = null
        var ru: String? = null
        var tj: String? = null
        var uz: String? = null
        reader.beginObject()
        // The key at options index i clears bit 1 shl i; for example, JSON with only en and uz
        // ends at mask -10, leaving ru and tj at their empty-string default.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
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
                3 -> {
                    uz = stringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // Bits still set in mask mark properties absent from the JSON, which then take their defaults
        return if (mask == -16) {
            // Reached only when all four keys were read, giving mask -16.
            Item(en, ru = ru, tj = tj, uz = uz)
        } else {
            val localConstructor: Constructor<Item>? = constructorRef
            val constructor = localConstructor ?: (Item::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also{ r ->
                        constructorRef = r
                    })
            // The int argument is the mask of still-missing properties, and null fills the marker
            // parameter.
            constructor.newInstance(en, ru, tj, uz, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Item?) {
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
        writer.name("uz")
        stringAdapter.toJson(writer, value.uz)
        writer.endObject()
    }

    override fun toString(): String = buildString(26) { append("GeneratedJsonAdapter(Item)") }
}
