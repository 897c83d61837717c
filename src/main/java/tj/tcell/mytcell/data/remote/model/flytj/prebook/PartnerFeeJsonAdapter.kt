/*
 * Converts PartnerFee to and from a four-key JSON object through one String adapter. fromJson
 * accepts keys in any order, drops unknown ones and clears one mask bit for each recognised key.
 * Only a fully populated object goes through the direct constructor. Any gap routes through the
 * reflected defaults constructor, so missing fields become "". toJson writes combination,
 * currency, flat and percent in that order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PartnerFeeJsonAdapter(moshi: Moshi) : JsonAdapter<PartnerFee>() {

    /**
     * Option index n pairs with mask bit 1 shl n in fromJson; for example, "percent" is index 3
     * and bit 8.
     */
    private val options = JsonReader.Options.of("combination", "currency", "flat", "percent")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "combination")
    @Volatile
    private var constructorRef: Constructor<PartnerFee>? = null

    override fun fromJson(reader: JsonReader): PartnerFee {
        reader.beginObject()
        var combination: String? = null
        var currency: String? = null
        var flat: String? = null
        var percent: String? = null
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> { combination = stringAdapter.fromJson(reader); mask = mask and 1.inv() }
                1 -> { currency = stringAdapter.fromJson(reader); mask = mask and 2.inv() }
                2 -> { flat = stringAdapter.fromJson(reader); mask = mask and 4.inv() }
                3 -> { percent = stringAdapter.fromJson(reader); mask = mask and 8.inv() }
            }
        }
        reader.endObject()
        // -16 means bits 1, 2, 4 and 8 are all cleared. With "currency" and "percent" missing, the
        // mask is -1 & ~1 & ~4 = -6, so the reflected path fills those two with "".
        if (mask == -16) return PartnerFee(combination, currency, flat, percent)
        // Some fields were absent: let the defaults constructor fill them in
        val ctor = constructorRef ?: PartnerFee::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java, String::class.java,
            Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        return ctor.newInstance(combination, currency, flat, percent, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: PartnerFee?) {
        // A null value throws here instead of being written as JSON null, so nullable output needs
        // the nullSafe() wrapper.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("combination")
        stringAdapter.toJson(writer, value_.combination)
        writer.name("currency")
        stringAdapter.toJson(writer, value_.currency)
        writer.name("flat")
        stringAdapter.toJson(writer, value_.flat)
        writer.name("percent")
        stringAdapter.toJson(writer, value_.percent)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(PartnerFee)"
}
