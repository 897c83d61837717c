/*
 * Converts PaymentMethodResponseModel to and from JSON, where all three keys are required and
 * non-null. toJson writes message, response and status in order. fromJson collects each known key
 * and skips unknown ones. After the object closes, it reports any key that never arrived.
 */
package tj.tcell.wallet.data.remote.model.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaymentMethodResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentMethodResponseModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("message", "response", "status")
    /**
     * Shared by message and status.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")
    /**
     * Nested response objects are delegated to the Response adapter the Moshi instance supplies.
     */
    private val responseAdapter: JsonAdapter<Response> = moshi.adapter(Response::class.java, emptySet(), "response")

    override fun toJson(writer: JsonWriter, value_: PaymentMethodResponseModel?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("message"); stringAdapter.toJson(writer, value_.message)
        writer.name("response"); responseAdapter.toJson(writer, value_.response)
        writer.name("status"); stringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }

    override fun toString(): String = buildString(48) { append("GeneratedJsonAdapter(").append("PaymentMethodResponseModel").append(')') }

    override fun fromJson(reader: JsonReader): PaymentMethodResponseModel {
        var message: String? = null
        var response: Response? = null
        var status: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indexes follow the Options order above; -1 means a key outside it, whose name and
            // value are skipped.
            when (reader.selectName(options)) {
                // A key present with JSON null fails here, unlike a missing key, which fails only
                // after endObject.
                0 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                1 -> response = responseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("response", "response", reader)
                2 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // No defaults exist for these properties, so an absent key throws missingProperty; e.g. an
        // object with only message and status fails on response.
        return PaymentMethodResponseModel(
            message = message ?: throw Util.missingProperty("message", "message", reader),
            response = response ?: throw Util.missingProperty("response", "response", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader)
        )
    }
}
