/*
 * Converts WalletCheckRequestBody to and from a JSON object with the keys msisdn, lang_id, code,
 * device_imei and device_model, every one required and non-null. A single string adapter serves
 * all four string fields, and an int adapter serves lang_id. fromJson fails as soon as any key
 * holds JSON null. Once the object closes, it fails on the first missing key. toJson always writes
 * all five keys in a fixed order.
 */
package tj.tcell.wallet.data.remote.model.walletcheck

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated Moshi adapter for [WalletCheckRequestBody].
 */
class WalletCheckRequestBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WalletCheckRequestBody>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("msisdn", "lang_id", "code", "device_imei", "device_model")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "msisdn")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "langId")

    override fun toString(): String = "GeneratedJsonAdapter(WalletCheckRequestBody)"

    override fun fromJson(reader: JsonReader): WalletCheckRequestBody {
        var msisdn: String? = null
        var langId: Int? = null
        var code: String? = null
        var imei: String? = null
        var model: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped with their values. If a key repeats, the last value read
            // wins.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // A JSON null fails at once, naming both the Kotlin property and the JSON key; for
                // example "lang_id": null produces unexpectedNull("langId", "lang_id").
                0 -> msisdn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msisdn", "msisdn", reader)
                1 -> langId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("langId", "lang_id", reader)
                2 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                3 -> imei = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imei", "device_imei", reader)
                4 -> model = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("model", "device_model", reader)
                else -> Unit
            }
        }
        reader.endObject()
        // Missing keys are checked in declaration order, so when both msisdn and code are absent
        // the error names msisdn.
        return WalletCheckRequestBody(
            msisdn = msisdn ?: throw Util.missingProperty("msisdn", "msisdn", reader),
            langId = langId ?: throw Util.missingProperty("langId", "lang_id", reader),
            code = code ?: throw Util.missingProperty("code", "code", reader),
            imei = imei ?: throw Util.missingProperty("imei", "device_imei", reader),
            model = model ?: throw Util.missingProperty("model", "device_model", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: WalletCheckRequestBody?) {
        // Null bodies are rejected; wrapping this adapter with nullSafe() lets null be written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("msisdn")
        stringAdapter.toJson(writer, value.msisdn)
        writer.name("lang_id")
        intAdapter.toJson(writer, value.langId)
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("device_imei")
        stringAdapter.toJson(writer, value.imei)
        writer.name("device_model")
        stringAdapter.toJson(writer, value.model)
        writer.endObject()
    }
}
