/*
 * Converts CommissionDetailFromOriginPayments to and from a JSON object with keys AccountType and
 * CommissionDetail. fromJson matches each name against options by index and hands the value to an
 * Int or CommissionDetail adapter taken from Moshi at construction; toJson writes both keys in
 * that order.
 */
package tj.tcell.wallet.data.remote.model.merchantsingle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CommissionDetailFromOriginPaymentsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CommissionDetailFromOriginPayments>() {
    /**
     * Index order here must match the when branches in fromJson: 0 is AccountType, 1 is
     * CommissionDetail.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("AccountType",
        "CommissionDetail")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "accountType")

    private val nullableCommissionDetailAdapter: JsonAdapter<CommissionDetail?> =
        moshi.adapter(CommissionDetail::class.java, emptySet(), "commissionDetail")

    public override fun toString(): String = buildString(56) {
            append("GeneratedJsonAdapter(").append("CommissionDetailFromOriginPayments").append(')') }

    public override fun fromJson(reader: JsonReader): CommissionDetailFromOriginPayments {
        // Seeded with the model's own defaults so an absent key gives 0 and a default
        // CommissionDetail, while an explicit JSON null sets null.
        var accountType: Int? = 0
        var commissionDetail: CommissionDetail? = CommissionDetail()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> accountType = nullableIntAdapter.fromJson(reader)
                1 -> commissionDetail = nullableCommissionDetailAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CommissionDetailFromOriginPayments(
            accountType = accountType,
            commissionDetail = commissionDetail
        )
    }

    public override fun toJson(writer: JsonWriter, value_: CommissionDetailFromOriginPayments?) {
        if (value_ == null) {
            // A null top-level value throws here; nullSafe() wraps the adapter so it writes JSON
            // null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("AccountType")
        nullableIntAdapter.toJson(writer, value_.accountType)
        writer.name("CommissionDetail")
        nullableCommissionDetailAdapter.toJson(writer, value_.commissionDetail)
        writer.endObject()
    }
}
