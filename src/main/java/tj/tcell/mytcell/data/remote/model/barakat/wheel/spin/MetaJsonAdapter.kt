/*
 * Reads and writes Meta as JSON for Moshi, keyed by "err_code" and "err_msg". fromJson reads the
 * keys in any order, skips unknown ones, and records which fields it saw in a bit mask. When both
 * fields are present it calls the primary constructor directly. Otherwise it calls the reflective
 * defaults constructor, which is cached in constructorRef after the first lookup. toJson writes
 * both keys in the same order as the options.
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.spin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MetaJsonAdapter(moshi: Moshi) : JsonAdapter<Meta>() {
    private val options = JsonReader.Options.of("err_code", "err_msg")
    /**
     * The boxed Integer type lets a JSON null come back as a null errCode.
     */
    private val integerAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "errCode")
    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "errMsg")
    @Volatile
    private var constructorRef: Constructor<Meta>? = null

    override fun toString(): String = buildString(26) { append("GeneratedJsonAdapter(Meta)") }

    override fun fromJson(reader: JsonReader): Meta {
        reader.beginObject()
        // Bit 0 stands for err_code and bit 1 for err_msg. For a body with only "err_msg", the
        // mask becomes -1 and -3 = -3, so bit 0 stays set and errCode takes its default of 0.
        var mask = -1
        var errCode: Int? = null
        var errMsg: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value, and the bit stays cleared.
                    errCode = integerAdapter.fromJson(reader)
                    mask = mask and -2
                }
                1 -> {
                    errMsg = stringAdapter.fromJson(reader)
                    mask = mask and -3
                }
            }
        }
        reader.endObject()
        val result: Meta
        // Every field was read: the primary constructor needs no defaults
        if (mask == -4) {
            result = Meta(errCode, errMsg)
        } else {
            var constructor = constructorRef
            if (constructor == null) {
                val metaClass = Meta::class.java
                // The lookup must name the boxed Integer to match the Int? parameter. The plain
                // Int::class.java is the primitive mask parameter.
                constructor = metaClass.getDeclaredConstructor(Int::class.javaObjectType, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = constructor
            }
            // A null read from JSON is kept as null because its bit was cleared. Only keys that
            // never appeared take the defaults 0 and "".
            result = constructor!!.newInstance(errCode, errMsg, mask, null)
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: Meta?) {
        val meta = value_
            ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("err_code")
        integerAdapter.toJson(writer, meta.errCode)
        writer.name("err_msg")
        stringAdapter.toJson(writer, meta.errMsg)
        writer.endObject()
    }
}
