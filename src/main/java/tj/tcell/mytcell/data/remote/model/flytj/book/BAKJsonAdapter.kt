/*
 * Converts BAK to and from JSON with Moshi. Two string fields share one adapter, and the name
 * field has its own NameXX adapter. fromJson tracks the three keys it sees in a bitmask. It calls
 * the plain constructor when all three arrived and the cached reflective default-argument
 * constructor otherwise. toJson writes country, iata and name in that fixed order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BAKJsonAdapter(moshi: Moshi) : JsonAdapter<BAK>() {
    /**
     * The index order gives country bit 0, iata bit 1 and name bit 2, matching the branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("country", "iata", "name")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(), "country")

    /**
     * Delegates the nested name object, so its parsing rules live in whichever adapter Moshi
     * supplies for NameXX.
     */
    private val nameAdapter: JsonAdapter<NameXX?> = moshi.adapter(NameXX::class.java, setOf(), "name")

    @Volatile
    private var constructorRef: Constructor<BAK>? = null

    /**
     * The capacity 25 is the length of "GeneratedJsonAdapter(BAK)": 21 + 3 + 1.
     */
    override fun toString(): String = buildString(25) {
        append("GeneratedJsonAdapter(").append("BAK").append(')')
    }

    override fun fromJson(reader: JsonReader): BAK {
        var country: String? = null
        var iata: String? = null
        var name: NameXX? = null
        // All bits start set. Only bits 0 to 2 are cleared, one per key found.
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
                    country = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    iata = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    name = nameAdapter.fromJson(reader)
                    // Clears bit 2 once the name key has been read, whatever value the nested
                    // adapter returned.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 has exactly the low three bits cleared, which happens only when all three
        // keys were read. Example: a missing iata leaves 0xfffffffa, so BAK's default is used for
        // it.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return BAK(
                country = country,
                iata = iata,
                name = name
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (lazily looked up)
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                BAK::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                NameXX::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask tells the constructor which parameters to take from their defaults. The
            // trailing null fills the marker parameter.
            return localConstructor.newInstance(
                country,
                iata,
                name,
                mask0,
                null
            )
        }
    }

    /**
     * Requires a non-null value and writes all three keys, nested name included.
     */
    override fun toJson(writer: JsonWriter, value_: BAK?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("country")
        stringAdapter.toJson(writer, value_.country)
        writer.name("iata")
        stringAdapter.toJson(writer, value_.iata)
        writer.name("name")
        nameAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
