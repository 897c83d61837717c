/*
 * Reads and writes a ClientFee as a JSON object with keys RUB, TJS and USD, each a nullable Double
 * handled by one shared adapter. fromJson collects the values and a presence mask, then calls the
 * primary constructor directly when all three keys appeared. Otherwise it uses the Kotlin defaults
 * constructor, which is looked up once and cached in constructorRef.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ClientFeeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClientFee>() {
    private val options: JsonReader.Options = JsonReader.Options.of("RUB", "TJS", "USD")
    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(),
        "rUB")
    @Volatile
    private var constructorRef: Constructor<ClientFee>? = null
    override fun toString(): String = buildString(31) { append("GeneratedJsonAdapter(ClientFee)") }
    override fun fromJson(reader: JsonReader): ClientFee {
        var j0: Double? = null
        var j1: Double? = null
        var j2: Double? = null
        // Starts with all bits set, and each key found clears its bit. All three present gives -8.
        // Only USD present gives -5, which leaves bits 1 and 2 set, so RUB and TJS take their
        // defaults.
        var m: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> { j0 = doubleAdapter.fromJson(reader); m = m and 1.inv() }
                1 -> { j1 = doubleAdapter.fromJson(reader); m = m and 2.inv() }
                2 -> { j2 = doubleAdapter.fromJson(reader); m = m and 4.inv() }
            }
        }
        reader.endObject()
        if (m == -8) return ClientFee(j0, j1, j2)
        // Some fields were absent: go through the synthetic defaults constructor with the presence mask
        val cx: Constructor<ClientFee> = constructorRef
            ?: (ClientFee::class.java.getDeclaredConstructor(Double::class.javaObjectType, Double::class.javaObjectType,
                Double::class.javaObjectType, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it })
        // The trailing null fills the marker slot of the synthetic constructor.
        return cx.newInstance(j0, j1, j2, m, null)
    }
    override fun toJson(writer: JsonWriter, value: ClientFee?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("RUB")
        doubleAdapter.toJson(writer, value.rUB)
        writer.name("TJS")
        doubleAdapter.toJson(writer, value.tJS)
        writer.name("USD")
        doubleAdapter.toJson(writer, value.uSD)
        writer.endObject()
    }
}
