/*
 * Reads and writes Description objects through one shared String adapter. fromJson clears a mask
 * bit for each key it sees and uses the primary constructor only when both keys appeared.
 * Otherwise it calls the cached defaults constructor, so absent keys become empty strings.
 */
package tj.tcell.mytcell.data.remote.model.detailtariff

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DescriptionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Description>() {

    private val options: JsonReader.Options = JsonReader.Options.of("type_desc", "type_name")

    /**
     * Nullable String adapter: a JSON null is kept as null and is not replaced by the default.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "typeDesc")

    @Volatile
    private var constructorRef: Constructor<Description>? = null

    override fun fromJson(reader: JsonReader): Description {
        var typeDesc: String? = null
        var typeName: String? = null
        // A cleared bit marks a defaulted parameter that was read from the JSON
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    typeDesc = stringAdapter.fromJson(reader)
                    // Bit 0 is type_desc and bit 1 is type_name; a duplicate key rereads the value
                    // and clears the same bit again.
                    mask = mask and 1.inv()
                }
                1 -> {
                    typeName = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, meaning both keys were read.
        return if (mask == -4) {
            Description(
                typeDesc = typeDesc,
                typeName = typeName
            )
        } else {
            // The constructor is looked up once and then reused from constructorRef. For example
            // {"type_name":"x"} leaves the mask at -3 with bit 0 set, so the constructor fills
            // typeDesc with "" and typeName with "x"; the trailing null fills the marker
            // parameter.
            val localConstructor: Constructor<Description> = constructorRef ?: Description::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                typeDesc,
                typeName,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Description?) {
        // A null value throws; only a nullSafe() wrapper writes JSON null.
        if (value_ == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        writer.name("type_desc")
        stringAdapter.toJson(writer, value_.typeDesc)
        writer.name("type_name")
        stringAdapter.toJson(writer, value_.typeName)
        writer.endObject()
    }

    override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(").append("Description").append(')') }
}
