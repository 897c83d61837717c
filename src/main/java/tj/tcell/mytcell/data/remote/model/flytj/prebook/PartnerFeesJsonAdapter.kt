/*
 * Maps PartnerFees to and from a JSON object with numeric "RUB" and "TJS" values, read and written
 * through one boxed-Double adapter. A two-bit mask records which keys appeared. With both present
 * the constructor is called directly; otherwise the reflected defaults constructor supplies 0.0
 * for the missing ones.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PartnerFeesJsonAdapter(moshi: Moshi) : JsonAdapter<PartnerFees>() {

    private val options = JsonReader.Options.of("RUB", "TJS")
    /**
     * javaObjectType asks Moshi for the java.lang.Double adapter, which matches the nullable
     * Double? properties.
     */
    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "rUB")
    @Volatile
    private var constructorRef: Constructor<PartnerFees>? = null

    override fun fromJson(reader: JsonReader): PartnerFees {
        reader.beginObject()
        var rub: Double? = null
        var tjs: Double? = null
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> { rub = doubleAdapter.fromJson(reader); mask = mask and 1.inv() }
                1 -> { tjs = doubleAdapter.fromJson(reader); mask = mask and 2.inv() }
            }
        }
        reader.endObject()
        // -4 means both low bits are cleared. For example, with only "TJS" present, bit 0 stays
        // set, the mask is -3 and RUB becomes 0.0.
        if (mask == -4) return PartnerFees(rub, tjs)
        // Some fields were absent: let the defaults constructor fill them in
        val ctor = constructorRef ?: PartnerFees::class.java.getDeclaredConstructor(
            java.lang.Double::class.java, java.lang.Double::class.java,
            Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // The constructor was looked up with java.lang.Double parameters because Double? compiles
        // to the boxed type; a primitive double lookup would not find it.
        return ctor.newInstance(rub, tjs, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: PartnerFees?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("RUB")
        doubleAdapter.toJson(writer, value_.rUB)
        writer.name("TJS")
        doubleAdapter.toJson(writer, value_.tJS)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(PartnerFees)"
}
