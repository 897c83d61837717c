/*
 * Converts Mb objects to and from JSON objects holding price as a Double and value as an Int.
 * fromJson clears one bit of mask0 for each key it finds. It uses the ordinary constructor only
 * when both keys appeared; otherwise it calls a cached reflective constructor that applies
 * defaults for the missing ones. toJson always writes both keys.
 */
package tj.tcell.mytcell.data.remote.model.barakat.historyexchange

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MbJsonAdapter(moshi: Moshi) : JsonAdapter<Mb>() {
    private val options: JsonReader.Options = JsonReader.Options.of("price", "value")

    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "price")

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Integer::class.javaObjectType, emptySet(), "value")

    @Volatile
    private var constructorRef: Constructor<Mb>? = null

    override fun toString(): String = buildString(24) { append("GeneratedJsonAdapter(Mb)") }

    override fun fromJson(reader: JsonReader): Mb {
        var result0: Double? = null
        var result1: Int? = null
        // Bit 0 tracks price and bit 1 tracks value; a cleared bit means the key was present, even
        // when its value was a JSON null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    result0 = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    result1 = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Bits still set in mask0 mark absent properties; the synthetic constructor fills in their defaults.
        return if (mask0 == 0xfffffffc.toInt()) {
            // Example: {"price": 1.5} leaves mask0 at 0xfffffffd rather than 0xfffffffc, so the
            // reflective path runs with bit 1 still set for value.
            Mb(
                price = result0,
                value = result1
            )
        } else {
            // Looked up once with the two property types, an Int mask and the marker type, then
            // kept in constructorRef for later calls.
            val localConstructor = constructorRef ?: (Mb::class.java.getDeclaredConstructor(Double::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it })
            localConstructor.newInstance(result0,result1,mask0, null)
        }

    }

    override fun toJson(writer: JsonWriter, value_: Mb?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("price")
        doubleAdapter.toJson(writer, value_.price)
        writer.name("value")
        integerAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
