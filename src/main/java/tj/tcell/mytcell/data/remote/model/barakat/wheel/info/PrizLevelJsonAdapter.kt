/*
 * Reads and writes PrizLevel as a JSON object with the keys name, description and icon_type, using
 * one String adapter for all three. fromJson skips unknown keys and clears one mask bit for each
 * known key it meets. When any key was absent, it builds the value through the cached
 * default-argument constructor, so the absent properties get their empty-string defaults. Moshi
 * finds this class by the PrizLevelJsonAdapter name because PrizLevel is annotated
 * @JsonClass(generateAdapter = true).
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PrizLevelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PrizLevel>() {
    /**
     * Index order here (0 name, 1 description, 2 icon_type) is both the when branch and the mask
     * bit (0x1, 0x2, 0x4) in fromJson, so reordering keys here means changing those too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "description", "icon_type")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    @Volatile
    private var constructorRef: Constructor<PrizLevel>? = null

    override fun fromJson(reader: JsonReader): PrizLevel {
        var name: String? = null
        var description: String? = null
        var iconType: String? = null
        var maskIdx = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    name = stringAdapter.fromJson(reader)
                    maskIdx = maskIdx and 0x1.inv()
                }

                1 -> {
                    description = stringAdapter.fromJson(reader)
                    maskIdx = maskIdx and 0x2.inv()
                }

                2 -> {
                    iconType = stringAdapter.fromJson(reader)
                    maskIdx = maskIdx and 0x4.inv()
                }
            }
        }
        reader.endObject()

        // Bits still set mark properties that were absent and take their defaults.
        return if (maskIdx == -8) {
            PrizLevel(
                name = name,
                discription = description,
                iconType = iconType,
            )
        } else {
            // -8 means bits 0x1, 0x2 and 0x4 are all clear. For {"name":"A"} the mask ends at -2,
            // which leaves 0x2 and 0x4 set, so the result is PrizLevel("A", "", ""). A duplicate
            // key only overwrites the earlier value and clears the same bit again.
            val localCtor = constructorRef ?: PrizLevel::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }

            localCtor.newInstance(name, description, iconType, maskIdx, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: PrizLevel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        writer.name("description")
        stringAdapter.toJson(writer, value.discription)

        writer.name("icon_type")
        stringAdapter.toJson(writer, value.iconType)

        writer.endObject()
    }

    override fun toString(): String = buildString(31) { append("GeneratedJsonAdapter(PrizLevel)") }
}
