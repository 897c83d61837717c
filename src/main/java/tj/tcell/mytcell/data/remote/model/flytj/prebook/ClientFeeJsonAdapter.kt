/*
 * Reads and writes ClientFee as a JSON object with the keys RUB, TJS and USD, and one boxed Double
 * adapter handles all three. fromJson clears one mask bit for each key it meets and skips unknown
 * keys. If every bit was cleared it calls the constructor directly; otherwise it passes the mask
 * to the cached defaults constructor, so absent amounts become 0.0. toJson throws on a null
 * ClientFee and otherwise writes the three keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ClientFeeJsonAdapter(moshi: Moshi) : JsonAdapter<ClientFee>() {

    private val options: JsonReader.Options = JsonReader.Options.of("RUB", "TJS", "USD")
    /**
     * javaObjectType asks for java.lang.Double rather than the primitive double, so the adapter
     * yields a nullable value that fits the Double? properties.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaObjectType, emptySet(), "rUB")

    @Volatile
    private var constructorRef: Constructor<ClientFee>? = null

    override fun fromJson(reader: JsonReader): ClientFee? {
        var mask = -1
        var rub: Double? = null; var tjs: Double? = null; var usd: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { rub = doubleAdapter.fromJson(reader); mask = mask and 0x01.inv() }
                1 -> { tjs = doubleAdapter.fromJson(reader); mask = mask and 0x02.inv() }
                2 -> { usd = doubleAdapter.fromJson(reader); mask = mask and 0x04.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // Every property was read when its bit is cleared; otherwise the defaults constructor fills the rest
        if (mask == -8) {
            return ClientFee(
                rUB = rub,
                tJS = tjs,
                uSD = usd
            )
        } else {
            // For JSON {"TJS": 12.5} the mask is -1 & ~2 = -3, so rUB and uSD get 0.0 while tJS
            // gets 12.5.
            val constructor = this.constructorRef
                ?: ClientFee::class.java.getDeclaredConstructor(
                    Double::class.javaObjectType,
                    Double::class.javaObjectType,
                    Double::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
            // The trailing null fills the DefaultConstructorMarker parameter.
            return constructor.newInstance(rub, tjs, usd, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ClientFee?) {
        if (value == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        writer.name("RUB"); doubleAdapter.toJson(writer, value.rUB)
        writer.name("TJS"); doubleAdapter.toJson(writer, value.tJS)
        writer.name("USD"); doubleAdapter.toJson(writer, value.uSD)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) { append("GeneratedJsonAdapter(ClientFee)") }
}
