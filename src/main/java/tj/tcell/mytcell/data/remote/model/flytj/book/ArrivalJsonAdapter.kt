/*
 * Converts Arrival to and from JSON with Moshi. A single String adapter handles all four fields.
 * fromJson reads the keys in any order and clears one bit per key found. It then builds Arrival
 * directly when all four keys were present. Otherwise it uses the reflective default-argument
 * constructor, so missing strings become empty. toJson always writes the four keys in the same
 * order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArrivalJsonAdapter(moshi: Moshi) : JsonAdapter<Arrival>() {
    /**
     * The position of each name fixes its selectName index and its mask bit: airport 0, city 1,
     * terminal 2, time 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("airport", "city", "terminal", "time")

    /**
     * The "airport" label only names this adapter; it also serves city, terminal and time.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(), "airport")

    /**
     * Filled lazily on the first object that lacks a key, then reused.
     */
    @Volatile
    private var constructorRef: Constructor<Arrival>? = null

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Arrival").append(')')
    }

    /**
     * Unknown keys are skipped. A duplicated key keeps the last value read.
     */
    override fun fromJson(reader: JsonReader): Arrival {
        var airport: String? = null
        var city: String? = null
        var terminal: String? = null
        var time: String? = null
        // -1 sets every bit, so each property starts out marked "use default" until its key is
        // read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    airport = stringAdapter.fromJson(reader)
                    // Clears bit 0. An explicit JSON null still clears the bit, so the field stays
                    // null rather than becoming an empty string.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    city = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    terminal = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    time = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // Four bits are tracked, so 0xfffffff0 means every key arrived. Example: only airport and
        // time present gives 0xfffffff6, which takes the reflective branch and leaves city and
        // terminal as empty strings.
        if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Arrival(
                airport = airport,
                city = city,
                terminal = terminal,
                time = time
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (lazily looked up)
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                Arrival::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Passes the four values, the mask and a null marker in the constructor's declared
            // parameter order.
            return localConstructor.newInstance(
                airport,
                city,
                terminal,
                time,
                mask0,
                null
            )
        }
    }

    /**
     * Throws on a null value instead of writing a JSON null. Each property is written even when it
     * holds its default.
     */
    override fun toJson(writer: JsonWriter, value_: Arrival?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("airport")
        stringAdapter.toJson(writer, value_.airport)
        writer.name("city")
        stringAdapter.toJson(writer, value_.city)
        writer.name("terminal")
        stringAdapter.toJson(writer, value_.terminal)
        writer.name("time")
        stringAdapter.toJson(writer, value_.time)
        writer.endObject()
    }
}
