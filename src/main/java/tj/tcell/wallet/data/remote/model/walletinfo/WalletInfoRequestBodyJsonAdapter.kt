/*
 * Reads and writes WalletInfoRequestBody as a flat JSON object of eight keys using two adapters:
 * langIdAdapter for lang_id and msisdnAdapter for all seven string fields. toJson writes the keys
 * in a fixed order. fromJson collects values in any order into nullable locals, skips unknown keys
 * and builds the body once the object closes. Every key is required: an explicit null fails as
 * soon as it is read, and an absent key fails at construction.
 */
package tj.tcell.wallet.data.remote.model.walletinfo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [WalletInfoRequestBody].
 */
class WalletInfoRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<WalletInfoRequestBody>() {

    /**
     * Positions map to the when branches in fromJson (0 = msisdn through 7 = customer_id), so
     * reordering these names means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "msisdn", "lang_id", "code", "token",
        "device_imei", "device_model", "device_id", "customer_id"
    )
    private val msisdnAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "msisdn")
    private val langIdAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "langId")

    /**
     * A null body throws; wrap the adapter with nullSafe() to emit JSON null.
     */
    override fun toJson(writer: JsonWriter, body: WalletInfoRequestBody?) {
        if (body == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("msisdn")
        // msisdnAdapter is a plain String adapter, reused below for every string-typed field.
        msisdnAdapter.toJson(writer, body.msisdn)
        writer.name("lang_id")
        langIdAdapter.toJson(writer, body.langId)
        writer.name("code")
        msisdnAdapter.toJson(writer, body.code)
        writer.name("token")
        msisdnAdapter.toJson(writer, body.token)
        writer.name("device_imei")
        msisdnAdapter.toJson(writer, body.deviceImei)
        writer.name("device_model")
        msisdnAdapter.toJson(writer, body.deviceModel)
        writer.name("device_id")
        msisdnAdapter.toJson(writer, body.deviceId)
        writer.name("customer_id")
        msisdnAdapter.toJson(writer, body.customerId)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WalletInfoRequestBody)"

    override fun fromJson(reader: JsonReader): WalletInfoRequestBody {
        var msisdn: String? = null
        var langId: Int? = null
        var code: String? = null
        var token: String? = null
        var deviceImei: String? = null
        var deviceModel: String? = null
        var deviceId: String? = null
        var customerId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with JSON null throws here, naming both the property and its JSON
                // key; a repeated key overwrites the earlier value.
                0 -> msisdn = msisdnAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("msisdn", "msisdn", reader)
                1 -> langId = langIdAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("langId", "lang_id", reader)
                2 -> code = msisdnAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("code", "code", reader)
                3 -> token = msisdnAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("token", "token", reader)
                4 -> deviceImei = msisdnAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("deviceImei", "device_imei", reader)
                5 -> deviceModel = msisdnAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("deviceModel", "device_model", reader)
                6 -> deviceId = msisdnAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("deviceId", "device_id", reader)
                7 -> customerId = msisdnAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("customerId", "customer_id", reader)
                -1 -> {
                    // For a key not listed in options, both its name and its value are skipped, so
                    // extra keys in the input are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Any local still null here means its key never appeared, so missingProperty throws; for
        // example, a body lacking customer_id fails with property customerId and JSON name
        // customer_id. No defaults are applied.
        return WalletInfoRequestBody(
            msisdn = msisdn ?: throw Util.missingProperty("msisdn", "msisdn", reader),
            langId = langId ?: throw Util.missingProperty("langId", "lang_id", reader),
            code = code ?: throw Util.missingProperty("code", "code", reader),
            token = token ?: throw Util.missingProperty("token", "token", reader),
            deviceImei = deviceImei ?: throw Util.missingProperty("deviceImei", "device_imei", reader),
            deviceModel = deviceModel ?: throw Util.missingProperty("deviceModel", "device_model", reader),
            deviceId = deviceId ?: throw Util.missingProperty("deviceId", "device_id", reader),
            customerId = customerId ?: throw Util.missingProperty("customerId", "customer_id", reader),
        )
    }
}
