/*
 * Converts Response to and from JSON, handling only the payment_method key and delegating the
 * array to a Moshi list adapter of PaymentMethod.
 */
package tj.tcell.wallet.data.remote.model.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ResponseJsonAdapter(moshi: Moshi) : JsonAdapter<Response>() {
    private val options: JsonReader.Options = JsonReader.Options.of("payment_method")
    /**
     * Built from a parameterized List<PaymentMethod> type so Moshi yields a collection adapter
     * that decodes each element with the PaymentMethod adapter.
     */
    private val paymentMethodListAdapter: JsonAdapter<List<PaymentMethod>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, PaymentMethod::class.java),
        emptySet(), "paymentMethod"
    )

    override fun toJson(writer: JsonWriter, value_: Response?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("payment_method"); paymentMethodListAdapter.toJson(writer, value_.paymentMethod)
        writer.endObject()
    }

    override fun toString(): String = buildString(30) { append("GeneratedJsonAdapter(").append("Response").append(')') }

    override fun fromJson(reader: JsonReader): Response {
        var paymentMethods: List<PaymentMethod>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null array throws unexpectedNull; an empty array is accepted and yields an
                // empty list.
                0 -> paymentMethods = paymentMethodListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentMethod", "payment_method", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // If payment_method never appeared, missingProperty throws after the whole object has been
        // consumed.
        return Response(
            paymentMethod = paymentMethods ?: throw Util.missingProperty("paymentMethod", "payment_method", reader)
        )
    }
}
