/*
 * Converts CardHistoryBody to and from a JSON object with twelve snake_case keys: two integers and
 * ten strings. toJson writes every field in a fixed order through two shared adapters. fromJson
 * accepts keys in any order, maps each name to an index through options, and keeps each value in a
 * nullable local. After the object closes, every local is checked, so an explicit null or a
 * missing key fails the parse instead of building a partial body. Unknown keys are skipped, so
 * extra fields in the input pass without error.
 */
package tj.tcell.wallet.data.remote.model.cards

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [CardHistoryBody].
 */
@StabilityInferred(parameters = 0)
class CardHistoryBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CardHistoryBody>() {

    /**
     * The position of each name here is the index that selectName returns, so index 0 is lang_id
     * and index 11 is account_id. Reordering or inserting a name shifts every branch of the when
     * in fromJson, and those branches must be changed to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "lang_id",
        "token",
        "msisdn",
        "code",
        "card_type",
        "start_date",
        "end_date",
        "device_imei",
        "device_model",
        "device_id",
        "customer_id",
        "account_id"
    )

    /**
     * One adapter serves both integer keys, lang_id and card_type. The string adapter below serves
     * the other ten keys.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "langId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "token")

    override fun toJson(writer: JsonWriter, value_: CardHistoryBody?) {
        if (value_ == null) {
            // A null body is refused here, so a caller that may hold null has to use the
            // nullSafe() wrapper that the message names.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Fields are written in the same order as the options list, each name followed by its
        // value through the matching shared adapter.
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

        writer.name("start_date")
        stringAdapter.toJson(writer, value_.startDate)

        writer.name("end_date")
        stringAdapter.toJson(writer, value_.endDate)

        writer.name("device_imei")
        stringAdapter.toJson(writer, value_.deviceImei)

        writer.name("device_model")
        stringAdapter.toJson(writer, value_.deviceModel)

        writer.name("device_id")
        stringAdapter.toJson(writer, value_.deviceId)

        writer.name("customer_id")
        stringAdapter.toJson(writer, value_.customerId)

        writer.name("account_id")
        stringAdapter.toJson(writer, value_.accountId)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): CardHistoryBody {
        var langId: Int? = null
        var token: String? = null
        var msisdn: String? = null
        var code: String? = null
        var cardType: Int? = null
        var startDate: String? = null
        var endDate: String? = null
        var deviceImei: String? = null
        var deviceModel: String? = null
        var deviceId: String? = null
        var customerId: String? = null
        var accountId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of a known key, or -1 for any other key. If a key
            // repeats, the later value overwrites the earlier one, because each branch simply
            // reassigns its local.
            when (reader.selectName(options)) {
                0 -> {
                    langId = intAdapter.fromJson(reader)
                    // A JSON null for a required field is rejected at once through
                    // Util.unexpectedNull, which names both the Kotlin property and the JSON key.
                    if (langId == null) throw Util.unexpectedNull("langId", "lang_id", reader)
                }
                1 -> {
                    token = stringAdapter.fromJson(reader)
                    if (token == null) throw Util.unexpectedNull("token", "token", reader)
                }
                2 -> {
                    msisdn = stringAdapter.fromJson(reader)
                    if (msisdn == null) {
                        throw Util.unexpectedNull("msisdn", "msisdn", reader)
                    }
                }
                3 -> {
                    code = stringAdapter.fromJson(reader)
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                }
                4 -> {
                    cardType = intAdapter.fromJson(reader)
                    if (cardType == null) {
                        throw Util.unexpectedNull("cardType", "card_type", reader)
                    }
                }
                5 -> {
                    startDate = stringAdapter.fromJson(reader)
                    if (startDate == null) {
                        throw Util.unexpectedNull("startDate", "start_date", reader)
                    }
                }
                6 -> {
                    endDate = stringAdapter.fromJson(reader)
                    if (endDate == null) {
                        throw Util.unexpectedNull("endDate", "end_date", reader)
                    }
                }
                7 -> {
                    deviceImei = stringAdapter.fromJson(reader)
                    if (deviceImei == null) {
                        throw Util.unexpectedNull("deviceImei", "device_imei", reader)
                    }
                }
                8 -> {
                    deviceModel = stringAdapter.fromJson(reader)
                    if (deviceModel == null) {
                        throw Util.unexpectedNull("deviceModel", "device_model", reader)
                    }
                }
                9 -> {
                    deviceId = stringAdapter.fromJson(reader)
                    if (deviceId == null) {
                        throw Util.unexpectedNull("deviceId", "device_id", reader)
                    }
                }
                10 -> {
                    customerId = stringAdapter.fromJson(reader)
                    if (customerId == null) {
                        throw Util.unexpectedNull("customerId", "customer_id", reader)
                    }
                }
                11 -> {
                    accountId = stringAdapter.fromJson(reader)
                    if (accountId == null) {
                        throw Util.unexpectedNull("accountId", "account_id", reader)
                    }
                }
                -1 -> {
                    // For an unknown key, both its name and its whole value are consumed, even a
                    // nested object or array, so the loop resumes at the next key. For example,
                    // "extra": {"a": 1} is dropped silently.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // These checks run only after endObject, so they catch keys that never appeared. For
        // example, a body without end_date reaches this point with endDate still null and fails
        // with missingProperty.
        if (langId == null) throw Util.missingProperty("langId", "lang_id", reader)
        if (token == null) throw Util.missingProperty("token", "token", reader)
        if (msisdn == null) throw Util.missingProperty("msisdn", "msisdn", reader)
        if (code == null) throw Util.missingProperty("code", "code", reader)
        if (cardType == null) throw Util.missingProperty("cardType", "card_type", reader)
        if (startDate == null) throw Util.missingProperty("startDate", "start_date", reader)
        if (endDate == null) throw Util.missingProperty("endDate", "end_date", reader)
        if (deviceImei == null) throw Util.missingProperty("deviceImei", "device_imei", reader)
        if (deviceModel == null) throw Util.missingProperty("deviceModel", "device_model", reader)
        if (deviceId == null) throw Util.missingProperty("deviceId", "device_id", reader)
        if (customerId == null) throw Util.missingProperty("customerId", "customer_id", reader)
        if (accountId == null) throw Util.missingProperty("accountId", "account_id", reader)

        // Every local has passed a null check by this point, so Kotlin smart-casts them to
        // non-null and the primary constructor receives all twelve values.
        return CardHistoryBody(
            langId = langId,
            token = token,
            msisdn = msisdn,
            code = code,
            cardType = cardType,
            startDate = startDate,
            endDate = endDate,
            deviceImei = deviceImei,
            deviceModel = deviceModel,
            deviceId = deviceId,
            customerId = customerId,
            accountId = accountId
        )
    }

    /**
     * Label returned when the adapter is printed or logged.
     */
    override fun toString(): String = "GeneratedJsonAdapter(CardHistoryBody)"
}
