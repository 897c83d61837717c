/*
 * Reads and writes Item as a JSON object with four optional string keys, en, ru, tj and uz, all
 * handled by one shared String adapter. fromJson keeps explicit nulls and tracks in a bit mask
 * which keys appeared. It builds Item through the primary constructor only when all four appeared;
 * otherwise it passes the mask to Kotlin's default-argument constructor so missing keys get "".
 * toJson writes all four keys in the same order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.country

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ItemJsonAdapter(moshi: Moshi) : JsonAdapter<Item>() {
    private val options: JsonReader.Options = JsonReader.Options.of("en", "ru", "tj", "uz")

    /**
     * One adapter serves all four properties because they share the type String?; the "en"
     * argument only names a property for error messages.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "en")

    @Volatile
    private var constructorRef: Constructor<Item>? = null

    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Item").append(')')
    }

    override fun fromJson(reader: JsonReader): Item {
        var en: String? = null
        var ru: String? = null
        var tj: String? = null
        var uz: String? = null
        var localMask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> {
                    // A JSON null is stored and still clears the bit, so {"en": null} yields en =
                    // null rather than the "" default.
                    en = stringAdapter.fromJson(reader)
                    localMask = localMask and (1 shl 0).inv()
                }
                1 -> {
                    ru = stringAdapter.fromJson(reader)
                    localMask = localMask and (1 shl 1).inv()
                }
                2 -> {
                    tj = stringAdapter.fromJson(reader)
                    localMask = localMask and (1 shl 2).inv()
                }
                3 -> {
                    uz = stringAdapter.fromJson(reader)
                    localMask = localMask and (1 shl 3).inv()
                }
                else -> Unit
            }
        }
        reader.endObject()

        // 0xfffffff0 means bits 0 to 3 are all cleared. For example, {"en":"A","ru":"B"} leaves
        // the mask at 0xfffffffc, so tj and uz take their "" defaults through the constructor
        // below.
        return if (localMask == 0xfffffff0.toInt()) {
            Item(
                en = en,
                ru = ru,
                tj = tj,
                uz = uz
            )
        } else {
            // Some fields were absent: the synthetic constructor fills in their defaults
            val localConstructor: Constructor<Item> = constructorRef ?: Item::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java, String::class.java, String::class.java, Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                constructorRef = it
            }
            // The trailing null fills the DefaultConstructorMarker slot, and the argument order
            // must match the parameter list looked up above.
            val instance = localConstructor.newInstance(en, ru, tj, uz, localMask,
                null)
            instance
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
}
