/*
 * Reads and writes Description JSON objects with the keys type_desc and type_name, using one
 * nullable string adapter for both. fromJson records which keys appeared in a bitmask. When both
 * keys appear, it calls the plain constructor. Otherwise it calls the Kotlin default-argument
 * constructor, which it finds by reflection and caches, so any absent key takes the class default.
 */
package tj.tcell.mytcell.data.remote.model.mytariff

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DescriptionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Description>() {

    /**
     * This key order fixes the indices that selectName returns: 0 for type_desc, 1 for type_name,
     * and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type_desc", "type_name")

    /**
     * Reflective default-argument constructor, looked up on the first partially filled object and
     * reused after that.
     */
    @Volatile private var cachedConstructor: Constructor<Description>? = null

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "typeDesc")

    override fun toJson(writer: JsonWriter, value: Description?) {
        // A null value is rejected instead of written as JSON null, so callers wanting nullable
        // output must wrap this adapter.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("type_desc")
        nullableStringAdapter.toJson(writer, value.typeDesc)

        writer.name("type_name")
        nullableStringAdapter.toJson(writer, value.typeName)

        writer.endObject()
    }

    override fun toString(): String =  "GeneratedJsonAdapter(Description)"

    override fun fromJson(reader: JsonReader): Description {
        var typeDesc: String? = null
        var typeName: String? = null

        // Each cleared bit marks a field read from JSON; set bits fall back to defaults
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    typeDesc = nullableStringAdapter.fromJson(reader)

                    // A JSON null still clears the bit, so an explicit null stays null instead of
                    // becoming the empty-string default.
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    typeName = nullableStringAdapter.fromJson(reader)

                    mask = mask and 0x00000002.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xFFFFFFFC means bits 0 and 1 were both cleared. For example, input holding only
        // type_name leaves the mask at 0xFFFFFFFD, so the else branch runs and typeDesc gets its
        // default empty string.
        return if (mask == 0xFFFFFFFC.toInt()) {
            Description(
                typeDesc = typeDesc,
                typeName = typeName,
            )
        } else {
            val localConstructor: Constructor<Description> = this.cachedConstructor ?: Description::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }

            // The trailing null fills the marker parameter, and each set bit in the mask tells the
            // constructor to use that parameter's default.
            localConstructor.newInstance(
                typeDesc,
                typeName,
                mask,
                null,
            )
        }
    }
}
