/*
 * Converts HistoryRequestBody to and from a JSON object with ten keys. It uses an Int adapter for
 * lang_id and one shared String adapter for the other nine fields, both taken from the Moshi
 * instance passed in. fromJson gathers values into nullable locals in whatever order the keys
 * arrive, and builds the object only after the closing brace. It fails if any key is absent or is
 * explicitly null. toJson writes all ten keys in a fixed order and rejects a null value instead of
 * writing JSON null.
 */
package tj.tcell.wallet.data.remote.model.history

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HistoryRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<HistoryRequestBody>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson must follow the same order; reordering this list without renumbering them would put
     * values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lang_id",
        "token", "msisdn", "code", "start_date", "end_date", "device_imei",
        "device_model", "device_id", "customer_id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "langId")

    /**
     * This single String adapter serves all nine string fields; the name passed is that of token,
     * the first of them.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "token")

    override fun toString(): String = "GeneratedJsonAdapter(HistoryRequestBody)"

    override fun fromJson(reader: JsonReader): HistoryRequestBody {
        // A null local means the key has not been seen yet; a key that appears twice is
        // overwritten by its later value.
        var langId: Int? = null
        var token: String? = null
        var msisdn: String? = null
        var code: String? = null
        var startDate: String? = null
        var endDate: String? = null
        var deviceImei: String? = null
        var deviceModel: String? = null
        var deviceId: String? = null
        var customerId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName matches the next key against options and returns its index, or -1 for a
            // key not in the list.
            when (reader.selectName(options)) {
                // A key present with a JSON null value fails here with unexpectedNull, which is a
                // different error from the missingProperty raised later for a key that is absent.
                0 -> langId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("langId", "lang_id", reader)

                1 -> token = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("token", "token", reader)

                2 -> msisdn = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("msisdn", "msisdn", reader)

                3 -> code = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("code", "code", reader)

                4 -> startDate = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("startDate", "start_date", reader)

                5 -> endDate = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("endDate", "end_date", reader)

                6 -> deviceImei = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("deviceImei", "device_imei", reader)

                7 -> deviceModel = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("deviceModel", "device_model", reader)

                8 -> deviceId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("deviceId", "device_id", reader)

                9 -> customerId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("customerId", "customer_id", reader)

                -1 -> {
                    // Unknown keys are dropped: skipName consumes the name and skipValue consumes
                    // the whole value, nested objects and arrays included, so extra fields do not
                    // stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence can only be judged once the object has closed; any local still null here means
        // its key never appeared. For example, input of {"lang_id":1} alone fails on token, the
        // first string field checked.
        return HistoryRequestBody(
            langId = langId ?: throw Util.missingProperty("langId", "lang_id", reader),
            token = token ?: throw Util.missingProperty("token", "token", reader),
            msisdn = msisdn ?: throw Util.missingProperty("msisdn", "msisdn", reader),
            code = code ?: throw Util.missingProperty("code", "code", reader),
            startDate = startDate ?: throw Util.missingProperty("startDate", "start_date",
                reader),
            endDate = endDate ?: throw Util.missingProperty("endDate", "end_date", reader),
            deviceImei = deviceImei ?: throw Util.missingProperty("deviceImei", "device_imei",
                reader),
            deviceModel = deviceModel ?: throw Util.missingProperty("deviceModel",
                "device_model", reader),
            deviceId = deviceId ?: throw Util.missingProperty("deviceId", "device_id", reader),
            customerId = customerId ?: throw Util.missingProperty("customerId", "customer_id",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: HistoryRequestBody?) {
        // This adapter does not accept null; a caller that needs JSON null has to wrap it with
        // nullSafe, as the message states.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, and every field is always emitted because
        // none is optional.
        writer.beginObject()
        writer.name("lang_id")
        intAdapter.toJson(writer, value.langId)
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.name("msisdn")
        stringAdapter.toJson(writer, value.msisdn)
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("start_date")
        stringAdapter.toJson(writer, value.startDate)
        writer.name("end_date")
        stringAdapter.toJson(writer, value.endDate)
        writer.name("device_imei")
        stringAdapter.toJson(writer, value.deviceImei)
        writer.name("device_model")
        stringAdapter.toJson(writer, value.deviceModel)
        writer.name("device_id")
        stringAdapter.toJson(writer, value.deviceId)
        writer.name("customer_id")
        stringAdapter.toJson(writer, value.customerId)
        writer.endObject()
    }
}
