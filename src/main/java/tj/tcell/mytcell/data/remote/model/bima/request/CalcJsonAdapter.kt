/*
 * Converts Calc to and from a JSON object with the keys id, message and type, all through one
 * String adapter. fromJson tracks which keys were seen in a bitmask, so properties missing from
 * the JSON keep their empty-string defaults. toJson writes all three keys in order.
 */
package tj.tcell.mytcell.data.remote.model.bima.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class CalcJsonAdapter(moshi: Moshi): JsonAdapter<Calc>() {
    /**
     * Indexes 0, 1 and 2 here match the when branches and the mask bits 0x1, 0x2 and 0x4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "message", "type")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<Calc>? = null

    override fun fromJson(reader: JsonReader): Calc {
        var id: String? = null
        var message: String? = null
        var type: String? = null
        // For an empty object {} no bit is cleared, so the mask stays -1 and the reflective path
        // builds Calc("", "", "").
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // An unknown key is skipped together with its value, so the loop keeps its
                    // place in the object.
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    mask = mask and 0x0001.inv()
                }
                1 -> {
                    message = stringAdapter.fromJson(reader)
                    mask = mask and 0x0002.inv()
                }
                2 -> {
                    // If a key appears twice, the later value replaces the earlier one, and
                    // clearing the bit again changes nothing.
                    type = stringAdapter.fromJson(reader)
                    mask = mask and 0x0004.inv()
                }
            }
        }
        reader.endObject()
        // Every property was read, so no default values are needed
        if (mask == 0xfffffff8.toInt()) {
            return Calc(
                id = id,
                message = message,
                type = type
                )
        } else {
            // The reflective constructor is cached after its first lookup, so only reads with
            // missing keys pay for reflection, and only once.
            val localConstructor = constructorRef
                ?: Calc::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it
                 }
            return localConstructor.newInstance(id, message, type, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Calc?) {
        if (value == null) {
            // Null is rejected here instead of being written as a JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String{
         // The capacity of 26 is 21 characters for "GeneratedJsonAdapter(" plus 4 for "Calc" and 1
         // for ")".
         return StringBuilder(26).apply {
             append("GeneratedJsonAdapter(")
             append("Calc")
            append(')')
        }.toString()
    }
}
