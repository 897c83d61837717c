/*
 * Reads and writes Data as JSON for Moshi. fromJson walks the object's keys, keeps the known
 * values, and clears one mask bit for each key it reads. It then builds Data through the primary
 * constructor, or through the defaults constructor when a key was missing. That constructor is
 * found by reflection once and cached in constructorRef. toJson writes both keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.spin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DataJsonAdapter(moshi: Moshi) : JsonAdapter<Data>() {
    /**
     * The key order fixes the index that selectName returns: 0 means "msg" and 1 means "msisdn".
     */
    private val options = JsonReader.Options.of("msg", "msisdn")
    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "msg")
    @Volatile
    private var constructorRef: Constructor<Data>? = null

    override fun toString(): String = buildString(26) { append("GeneratedJsonAdapter(Data)") }

    override fun fromJson(reader: JsonReader): Data {
        reader.beginObject()
        // All bits start set, and a set bit means that parameter still needs its default. If only
        // "msg" arrives, the mask ends at -1 and -2 = -2, so bit 1 stays set and msisdn becomes
        // "".
        var mask = -1
        var msg: String? = null
        var msisdn: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values. If a key appears twice,
                    // the later value overwrites the earlier one.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    msg = stringAdapter.fromJson(reader)
                    mask = mask and -2
                }
                1 -> {
                    msisdn = stringAdapter.fromJson(reader)
                    mask = mask and -3
                }
            }
        }
        reader.endObject()
        val result: Data
        // Every field was read: the primary constructor needs no defaults
        if (mask == -4) {
            result = Data(msg, msisdn)
        } else {
            var constructor = constructorRef
            if (constructor == null) {
                val dataClass = Data::class.java
                constructor = dataClass.getDeclaredConstructor(String::class.java, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = constructor
            }
            // The mask tells the constructor which arguments to replace with defaults, and the
            // trailing null fills the marker parameter. A key given with a null value has its bit
            // cleared, so it stays null and does not take the default.
            result = constructor!!.newInstance(msg, msisdn, mask, null)
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: Data?) {
        val data = value_
            ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("msg")
        stringAdapter.toJson(writer, data.msg)
        writer.name("msisdn")
        stringAdapter.toJson(writer, data.msisdn)
        writer.endObject()
    }
}
