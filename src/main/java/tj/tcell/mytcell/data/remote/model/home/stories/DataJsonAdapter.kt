/*
 * Converts between JSON objects and Data values for the nine story fields. fromJson maps each
 * recognised key to a case index, decodes it with the shared String adapter or the Int adapter,
 * and clears the matching bit in a mask. After the object closes, a mask with all nine bits
 * cleared selects the primary constructor. Any other mask goes to a reflected synthetic
 * constructor, which applies the declared defaults to the fields whose bits are still set. That
 * constructor is looked up once and cached in a volatile field. toJson writes every field in the
 * same key order.
 */
package tj.tcell.mytcell.data.remote.model.home.stories

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Data>() {

    /**
     * The index of each name is the case number in fromJson and the bit position it clears, so
     * reordering this list requires changing both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "buttonPath",
        "buttonTitle",
        "id",
        "redirType",
        "storyIconTitle",
        "storyIconUrl",
        "storyRedirDesc",
        "storyRedirTitle",
        "storyUrl",
    )

    /**
     * One String adapter serves all eight String properties; only id needs the separate Int
     * adapter.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "buttonPath",
    )

    /**
     * Uses the boxed Integer type so a JSON null can be stored in the nullable id.
     */
    private val idAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "id",
    )

    /**
     * Volatile so a constructor cached by one thread is seen by others; concurrent first calls at
     * most repeat the reflective lookup.
     */
    @Volatile
    private var cachedConstructor: Constructor<Data>? = null

    override fun fromJson(reader: JsonReader): Data {
        var buttonPath: String? = null
        var buttonTitle: String? = null
        var id: Int? = null
        var redirType: String? = null
        var storyIconTitle: String? = null
        var storyIconUrl: String? = null
        var storyRedirDesc: String? = null
        var storyRedirTitle: String? = null
        var storyUrl: String? = null
        // A set bit marks a property missing from the JSON, which then takes its default value
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    buttonPath = stringAdapter.fromJson(reader)
                    mask = mask and (0b00000001.inv())
                }

                1 -> {
                    buttonTitle = stringAdapter.fromJson(reader)
                    mask = mask and (0b00000010.inv())
                }

                2 -> {
                    id = idAdapter.fromJson(reader)
                    mask = mask and (0b00000100.inv())
                }

                3 -> {
                    redirType = stringAdapter.fromJson(reader)
                    mask = mask and (0b00001000.inv())
                }

                4 -> {
                    storyIconTitle = stringAdapter.fromJson(reader)
                    mask = mask and (0b00010000.inv())
                }

                5 -> {
                    storyIconUrl = stringAdapter.fromJson(reader)
                    mask = mask and (0b00100000.inv())
                }

                6 -> {
                    storyRedirDesc = stringAdapter.fromJson(reader)
                    mask = mask and (0b01000000.inv())
                }

                7 -> {
                    storyRedirTitle = stringAdapter.fromJson(reader)
                    mask = mask and (0b10000000.inv())
                }

                8 -> {
                    storyUrl = stringAdapter.fromJson(reader)
                    // The ninth field uses bit 8 (256), which goes past one byte but still fits
                    // easily in the Int mask.
                    mask = mask and (0b100000000.inv())
                }
            }
        }
        reader.endObject()
        // Example: all nine keys present clear bits 0–8 from -1, leaving -512 (~0b111111111), so
        // every value comes straight from the JSON.
        return if (mask == 0b111111111.inv()) {
            Data(
                buttonPath = buttonPath,
                buttonTitle = buttonTitle,
                id = id,
                redirType = redirType,
                storyIconTitle = storyIconTitle,
                storyIconUrl = storyIconUrl,
                storyRedirDesc = storyRedirDesc,
                storyRedirTitle = storyRedirTitle,
                storyUrl = storyUrl
            )
        } else {
            // The parameter types must follow the property order, with id as a boxed Integer in
            // third place, followed by the int mask and the marker type.
            val localConstructor: Constructor<Data> = cachedConstructor ?: Data::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { cachedConstructor = it }
            // Example: JSON with only "id" and "storyUrl" clears bits 2 and 8, so mask is -1 - 4 -
            // 256 = -261, and the other seven String fields get "".
            localConstructor.newInstance(
                buttonPath,
                buttonTitle,
                id,
                redirType,
                storyIconTitle,
                storyIconUrl,
                storyRedirDesc,
                storyRedirTitle,
                storyUrl,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("buttonPath")
        // Keys are written in declaration order, and every key is emitted, even when its value is
        // null.
        stringAdapter.toJson(writer, value_.buttonPath)
        writer.name("buttonTitle")
        stringAdapter.toJson(writer, value_.buttonTitle)
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("redirType")
        stringAdapter.toJson(writer, value_.redirType)
        writer.name("storyIconTitle")
        stringAdapter.toJson(writer, value_.storyIconTitle)
        writer.name("storyIconUrl")
        stringAdapter.toJson(writer, value_.storyIconUrl)
        writer.name("storyRedirDesc")
        stringAdapter.toJson(writer, value_.storyRedirDesc)
        writer.name("storyRedirTitle")
        stringAdapter.toJson(writer, value_.storyRedirTitle)
        writer.name("storyUrl")
        stringAdapter.toJson(writer, value_.storyUrl)
        writer.endObject()
    }

    /**
     * The capacity passed to buildString is the exact length of the resulting text.
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Data").append(')')
    }
}
