/*
 * Converts Fees to and from a JSON object keyed RUB, TJS and USD, all through one boxed Double
 * adapter. fromJson tracks the keys it sees in a mask and uses the plain constructor only when all
 * three appeared. Otherwise Kotlin's defaults constructor gives each missing amount 0.0.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FeesJsonAdapter(moshi: Moshi) : JsonAdapter<Fees>() {
    private val options: JsonReader.Options = JsonReader.Options.of("RUB", "TJS", "USD")
    /**
     * javaObjectType requests the boxed Double, which matches the nullable Double? properties and
     * the java.lang.Double constructor parameters below.
     */
    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, setOf<Annotation>(), "rUB")
    @Volatile
    private var constructorRef: Constructor<Fees>? = null
    override fun toString(): String = buildString(26) { append("GeneratedJsonAdapter(Fees)") }
    override fun fromJson(reader: JsonReader): Fees {
        var rUB: Double? = null
        var tJS: Double? = null
        var uSD: Double? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key yields -1 and is skipped along with its value. A repeated key
            // overwrites the earlier value; its bit is already clear.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    rUB = doubleAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    tJS = doubleAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    uSD = doubleAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
            }
        }
        reader.endObject()
        // -8 means bits 0x1, 0x2 and 0x4 are all cleared. Example: {"USD": 2.5} leaves the mask at
        // -5, so the defaults constructor gives RUB and TJS the value 0.0.
        if (mask == -8) {
            return Fees(rUB, tJS, uSD)
        } else {
            val localConstructor = constructorRef ?: Fees::class.java.getDeclaredConstructor(java.lang.Double::class.java, java.lang.Double::class.java, java.lang.Double::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            return localConstructor.newInstance(rUB, tJS, uSD, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Fees?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("RUB")
            doubleAdapter.toJson(writer, value_.rUB)
            writer.name("TJS")
            doubleAdapter.toJson(writer, value_.tJS)
            writer.name("USD")
            doubleAdapter.toJson(writer, value_.uSD)
            writer.endObject()
        }
    }
}
