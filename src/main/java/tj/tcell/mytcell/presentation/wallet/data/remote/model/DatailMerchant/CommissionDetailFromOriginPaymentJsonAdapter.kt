/*
 * Reads and writes CommissionDetailFromOriginPayment as a JSON object with the keys AccountType
 * and CommissionDetail, passing the int to Moshi's Int adapter and the nested object to the
 * CommissionDetail adapter. fromJson accepts absent and unknown keys but rejects explicit nulls,
 * while toJson always writes both keys.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.DatailMerchant

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CommissionDetailFromOriginPaymentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CommissionDetailFromOriginPayment>() {
    /**
     * selectName returns the position of a name in this list, so the when branches 0 and 1 depend
     * on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("AccountType", "CommissionDetail")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "accountType")

    private val commissionDetailAdapter: JsonAdapter<CommissionDetail> =
        moshi.adapter(CommissionDetail::class.java, emptySet(), "commissionDetail")

    override fun fromJson(reader: JsonReader): CommissionDetailFromOriginPayment {
        var accountType: Int? = null
        var commissionDetail: CommissionDetail? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null, as in {"AccountType": null}, throws a JsonDataException naming
                // both the property and the JSON key.
                0 -> accountType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountType",
                        "AccountType", reader)

                1 -> commissionDetail = commissionDetailAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("commissionDetail", "CommissionDetail", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys that never appeared fall back here: {} yields accountType 0 and a default
        // CommissionDetail().
        return CommissionDetailFromOriginPayment(
            accountType = accountType ?: 0,
            commissionDetail = commissionDetail ?: CommissionDetail()
        )
    }

    override fun toJson(writer: JsonWriter, value_: CommissionDetailFromOriginPayment?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("AccountType")
        intAdapter.toJson(writer, value_.accountType)
        writer.name("CommissionDetail")
        commissionDetailAdapter.toJson(writer, value_.commissionDetail)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(55) {
            append("GeneratedJsonAdapter(").append("CommissionDetailFromOriginPayment").append(')')
        }
}
