/*
 * Converts Data to and from a JSON object with the keys code, description, id, logo and name.
 * Reading records in a bit mask which keys appeared, and skips unknown keys. If all five keys
 * appeared, it calls the plain constructor. Otherwise it calls a defaults-aware constructor, found
 * by reflection and then cached, so that missing keys take Data's defaults. Writing passes all
 * five properties to the writer in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.ticketing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Data>() {
    /**
     * The position of each key here is the index selectName returns in fromJson, so reordering
     * these strings would route values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "description", "id", "logo", "name")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "code")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<Data>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Data)"

    override fun fromJson(reader: JsonReader): Data {
        var code: String? = null
        var description: String? = null
        var id: Int? = null
        var logo: String? = null
        var name: String? = null
        // Starts with all 32 bits set, and bits 0 to 4 stand for the five keys. A key whose value
        // is JSON null still clears its bit, so that field stays null instead of taking its
        // default.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv() // clear bit 0
                }

                1 -> {
                    description = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv() // clear bit 1
                }

                2 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv() // clear bit 2
                }

                3 -> {
                    logo = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv() // clear bit 3
                }

                4 -> {
                    name = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000010.inv() // clear bit 4
                }

                -1 -> {
                    // selectName returns -1 without consuming an unrecognised name, so both the
                    // name and its value must be skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // 0xffffffe0 is -1 with bits 0 to 4 cleared, meaning every key was present. For example,
        // JSON with only code and id leaves bits 1, 3 and 4 set, so description, logo and name
        // become empty strings.
        return if (mask == 0xffffffe0.toInt()) {
            Data(
                code = code,
                description = description,
                id = id,
                logo = logo,
                name = name,
            )
        } else {
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The parameter types are the five properties, followed by the int mask and the
                // marker parameter that Kotlin adds for default arguments.
                localConstructor = Data::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                this.constructorRef = localConstructor
                localConstructor
            } else {
                localConstructor
            }

            localConstructor.newInstance(
                code,
                description,
                id,
                logo,
                name,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: Data?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("logo")
        stringAdapter.toJson(writer, value.logo)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }
}
