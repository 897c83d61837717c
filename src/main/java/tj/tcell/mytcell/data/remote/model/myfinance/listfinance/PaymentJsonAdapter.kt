/*
 * Converts Payment to and from a JSON object with the keys event_name, event_type and summ. The
 * constructor fetches a String adapter, shared by eventName and summ, and an int adapter for
 * eventType from Moshi once. fromJson collects each field into a nullable local and builds a
 * Payment only when all three are present and non-null.
 */
package tj.tcell.mytcell.data.remote.model.myfinance.listfinance

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@StabilityInferred(parameters = 0)
class PaymentJsonAdapter(moshi: Moshi) : JsonAdapter<Payment>() {

    /**
     * selectName maps event_name to 0, event_type to 1 and summ to 2, which matches the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "event_name",
        "event_type",
        "summ"
    )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "eventName")
    /**
     * The adapter is requested for the primitive int type, so event_type is read as a plain JSON
     * number.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "eventType")

    /**
     * Writes the three keys in a fixed order; a null payment throws, just as in
     * ListFinanceModelJsonAdapter.toJson.
     */
    override fun toJson(writer: JsonWriter, payment: Payment?) {
        if (payment == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("event_name")
        stringAdapter.toJson(writer, payment.eventName)
        writer.name("event_type")
        intAdapter.toJson(writer, payment.eventType)
        writer.name("summ")
        stringAdapter.toJson(writer, payment.summ)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): Payment {
        reader.beginObject()
        var eventName: String? = null
        var eventType: Int? = null
        var summ: String? = null
        while (true) {
            if (!reader.hasNext()) {
                reader.endObject()
                break
            }
            // Unknown names give -1 and are skipped together with their values; a repeated key
            // keeps its last value.
            when (reader.selectName(options)) {
                0 -> {
                    val fromJson: String? =
                        stringAdapter.fromJson(reader)
                    if (fromJson == null) {
                        throw Util.unexpectedNull("eventName", "event_name", reader)
                    }
                    eventName = fromJson
                }

                1 -> {
                    val fromJson: Int? =
                        intAdapter.fromJson(reader)
                    if (fromJson == null) {
                        throw Util.unexpectedNull("eventType", "event_type", reader)
                    }
                    eventType = fromJson
                }

                2 -> {
                    val fromJson: String? =
                        stringAdapter.fromJson(reader)
                    if (fromJson == null) {
                        throw Util.unexpectedNull("summ", "summ", reader)
                    }
                    summ = fromJson
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // When several keys are missing, only the first is reported, in the order event_name,
        // event_type, summ; for example {"summ":"5"} fails on event_name.
        if (eventName == null) {
            throw Util.missingProperty("eventName", "event_name", reader)
        } else if (eventType == null) {
            throw Util.missingProperty("eventType", "event_type", reader)
        } else if (summ != null) {
            return Payment(eventName, eventType, summ)
        } else {
            throw Util.missingProperty("summ", "summ", reader)
        }
    }

    override fun toString(): String {
        // 29 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 7 for
        // "Payment" and 1 for the closing parenthesis.
        return buildString(29) {
            append("GeneratedJsonAdapter(").append("Payment").append(')')
        }
    }
}
