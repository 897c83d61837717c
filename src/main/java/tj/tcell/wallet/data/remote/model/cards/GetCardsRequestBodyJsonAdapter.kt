/*
 * Converts GetCardsRequestBody to and from a JSON object with Moshi, using the same snake_case
 * keys as the @Json annotations. fromJson reads keys in any order into nullable locals, matched
 * through the options table. It builds the object only after the whole JSON object is consumed,
 * and all nine keys are required. toJson writes all nine keys in a fixed order. Two child
 * adapters, taken once from the Moshi instance in the constructor, do the value-level work for
 * both directions.
 */
package tj.tcell.wallet.data.remote.model.cards

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@StabilityInferred(parameters = 0)
class GetCardsRequestBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetCardsRequestBody>() {
    /**
     * The position of each name here is the number selectName returns, and the when branches in
     * fromJson depend on it, so reorder both together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lang_id", "token", "msisdn", "code", "card_type",
            "device_imei", "device_model", "device_id", "customer_id")

    /**
     * One Int adapter serves both langId and cardType.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "langId")

    /**
     * One String adapter serves all seven String properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
            "token")

    /**
     * The capacity 41 is exactly the length of the result: 20 characters for GeneratedJsonAdapter,
     * 19 for GetCardsRequestBody, plus two parentheses.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter").append('(').append("GetCardsRequestBody").append(')')
    }

    override fun fromJson(reader: JsonReader): GetCardsRequestBody {
        // Each local stays null until its key is read, so a null after the loop means the key was
        // absent.
        var langId: Int? = null
        var token: String? = null
        var msisdn: String? = null
        var code: String? = null
        var cardType: Int? = null
        var deviceImei: String? = null
        var deviceModel: String? = null
        var deviceId: String? = null
        var customerId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for any other name; if a key
            // repeats, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected here with unexpectedNull, which is a different
                // error from an absent key.
                0 -> langId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("langId", "lang_id", reader)
                1 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)
                2 -> msisdn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msisdn", "msisdn", reader)
                3 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                4 -> cardType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardType", "card_type", reader)
                5 -> deviceImei = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceImei", "device_imei", reader)
                6 -> deviceModel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceModel", "device_model", reader)
                7 -> deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId", "device_id", reader)
                8 -> customerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customerId", "customer_id", reader)
                -1 -> {
                    // Unknown keys are dropped, name first and then value, so extra fields in the
                    // JSON do not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in argument order, so if several keys are absent, missingProperty reports
        // langId's key first.
        return GetCardsRequestBody(
                langId = langId ?: throw Util.missingProperty("langId", "lang_id", reader),
                token = token ?: throw Util.missingProperty("token", "token", reader),
                msisdn = msisdn ?: throw Util.missingProperty("msisdn", "msisdn", reader),
                code = code ?: throw Util.missingProperty("code", "code", reader),
                cardType = cardType ?: throw Util.missingProperty("cardType", "card_type", reader),
                deviceImei = deviceImei ?: throw Util.missingProperty("deviceImei", "device_imei", reader),
                deviceModel = deviceModel ?: throw Util.missingProperty("deviceModel", "device_model", reader),
                deviceId = deviceId ?: throw Util.missingProperty("deviceId", "device_id", reader),
                customerId = customerId ?: throw Util.missingProperty("customerId", "customer_id", reader)
            )
    }

    /**
     * The adapter itself never writes JSON null; callers must wrap it with nullSafe() to allow
     * null values.
     */
    override fun toJson(writer: JsonWriter, value_: GetCardsRequestBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each key is written even though the value is held in a non-null property, so the output
        // always has all nine keys in this order.
        writer.beginObject()
        writer.name("lang_id")
        intAdapter.toJson(writer, value_.langId)
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.name("msisdn")
        stringAdapter.toJson(writer, value_.msisdn)
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("card_type")
        intAdapter.toJson(writer, value_.cardType)
        writer.name("device_imei")
        stringAdapter.toJson(writer, value_.deviceImei)
        writer.name("device_model")
        stringAdapter.toJson(writer, value_.deviceModel)
        writer.name("device_id")
        stringAdapter.toJson(writer, value_.deviceId)
        writer.name("customer_id")
        stringAdapter.toJson(writer, value_.customerId)
        writer.endObject()
    }
}
