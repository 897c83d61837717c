/*
 * Serializes Policy as a JSON object of eight string keys, and uses one shared Moshi String
 * adapter for every value. On reading, each known key sets its variable and clears its own bit in
 * a mask, from bit 0 for "assured" to bit 7 for "url". Unknown keys are skipped. If all eight keys
 * arrived, the primary constructor is used. Otherwise the mask and values go to a reflectively
 * found default-argument constructor, cached in constructorRef, so each missing key gets the
 * default declared in Policy. The key order here, the bit numbers and the constructor's parameter
 * order must all agree.
 */
package tj.tcell.mytcell.data.remote.model.bima.listrequest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PolicyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Policy>() {

    /**
     * The position of each name is its when branch index and its bit number in fromJson, so
     * inserting a key shifts every later index and mask.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("assured", "edditinal_info", "end_date", "periodicity_payment", "policy_number",
                "start_date","status","url")

    /**
     * One adapter instance serves all eight properties because each one is a nullable String.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "assured")

    /**
     * Filled on the first read that is missing any key, and reused afterwards.
     */
    @Volatile private var constructorRef: Constructor<Policy>? = null

    /**
     * Every property is written on every call, in the fixed order below, whatever its value.
     */
    override fun toJson(writer: JsonWriter, value_: Policy?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("assured")
        stringAdapter.toJson(writer, value_.assured)
        writer.name("edditinal_info")
        stringAdapter.toJson(writer, value_.edditinalInfo)
        writer.name("end_date")
        stringAdapter.toJson(writer, value_.endDate)
        writer.name("periodicity_payment")
        stringAdapter.toJson(writer, value_.periodicityPayment)
        writer.name("policy_number")
        stringAdapter.toJson(writer, value_.policyNumber)
        writer.name("start_date")
        stringAdapter.toJson(writer, value_.startDate)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    /**
     * 28 is the exact length of "GeneratedJsonAdapter(Policy)".
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Policy").append(')')
    }

    override fun fromJson(reader: JsonReader): Policy {
        // All 32 bits start set; the low 8 are cleared one per key read, and the upper 24 stay
        // set.
        var result = -1
        var assured: String? = null
        var edditinalInfo: String? = null
        var end_date: String? = null
        var periodicityPayment: String? = null
        var policyNumber: String? = null
        var startDate: String? = null
        var status: String? = null
        var url: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    assured = stringAdapter.fromJson(reader)
                    // Each branch clears only its own bit (1, 2, 4 … 128), so the order of keys in
                    // the JSON does not matter, and a duplicate key only overwrites the earlier
                    // value.
                    result = result and 0xfffffffe.toInt()
                }
                1 -> {
                    edditinalInfo = stringAdapter.fromJson(reader)
                    result = result and 0xfffffffd.toInt()
                }
                2 -> {
                    end_date = stringAdapter.fromJson(reader)
                    result = result and 0xfffffffb.toInt()
                }
                3 -> {
                    periodicityPayment = stringAdapter.fromJson(reader)
                    result = result and 0xfffffff7.toInt()
                }
                4 -> {
                    policyNumber = stringAdapter.fromJson(reader)
                    result = result and 0xffffffef.toInt()
                }
                5 -> {
                    startDate = stringAdapter.fromJson(reader)
                    result = result and 0xffffffdf.toInt()
                }
                6 -> {
                    status = stringAdapter.fromJson(reader)
                    result = result and 0xffffffbf.toInt()
                }
                7 -> {
                    url = stringAdapter.fromJson(reader)
                    // Bit 7 is the last one in use; keys not in options never touch the mask.
                    result = result and 0xffffff7f.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff00 is -1 with bits 0 to 7 cleared, meaning every key was present, so no default
        // is needed. Example: with only "assured" and "url" present, the mask is 0xffffff7e, which
        // sends the call to the reflective branch with bits 1 to 6 set.
        return if (result == 0xffffff00.toInt()) {
            Policy(
                assured = assured,
                edditinalInfo = edditinalInfo,
                endDate = end_date,
                periodicityPayment = periodicityPayment,
                policyNumber= policyNumber,
                startDate= startDate,
                status= status,
                url= url,
            )
        } else {
            // Read the cached constructor into a local so the volatile field is loaded once per
            // call.
            val localConstructor: Constructor<Policy>? = this.constructorRef
            if (localConstructor == null) {
                // The types are the eight String parameters in declaration order, then the int
                // mask and the marker; newInstance below must pass its arguments in the same
                // order, with null for the marker.
                val constructor = Policy::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java,String::class.java,Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor
                constructor
            } else {
                localConstructor
            }.newInstance(
                assured,
                edditinalInfo,
                end_date,
                periodicityPayment,
                policyNumber,
                startDate,
                status,
                url,
                result,
                null
            )
        }
    }
}
