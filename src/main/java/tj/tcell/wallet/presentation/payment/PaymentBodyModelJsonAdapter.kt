/*
 * Moshi adapter that reads and writes PaymentBodyModel as a JSON object with the keys payment_id
 * and amount, handing the numbers to Moshi's primitive int and double adapters. fromJson walks the
 * object once and matches each name by its index in options. It builds the model only after
 * endObject, so both keys must be present and non-null.
 */
package tj.tcell.wallet.presentation.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaymentBodyModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentBodyModel>() {

    /**
     * The order here fixes the branch numbers in fromJson, where 0 is payment_id and 1 is amount.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("payment_id", "amount")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "paymentId")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "amount")
    override fun fromJson(reader: JsonReader): PaymentBodyModel {
        // These nullable locals record whether each key was seen, and a duplicate key simply
        // overwrites the earlier value.
        var paymentId: Int? = null
        var amount: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A result of -1 means an unrecognised name, and skipping both its name and
                    // its value keeps the reader aligned on the next pair.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> paymentId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentId", "payment_id", reader)
                1 -> amount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
            }
        }
        reader.endObject()
        // For example, {"payment_id":5} leaves amount null, so missingProperty is thrown for
        // amount.
        return PaymentBodyModel(
            paymentId = paymentId ?: throw Util.missingProperty("paymentId", "payment_id", reader),
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PaymentBodyModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("payment_id")
        intAdapter.toJson(writer, value_.paymentId)
        writer.name("amount")
        doubleAdapter.toJson(writer, value_.amount)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PaymentBodyModel)"

}
