/*
 * Converts HistoryStatisticsRequestBody to and from a JSON object with snake_case keys. Reading
 * matches each key by its index in a fixed options table and fills one nullable local per field.
 * It skips unknown keys and builds the object only after the closing brace, failing if any field
 * was null or absent. Writing emits all ten keys in table order. Both directions hand each value
 * to an Int adapter and a String adapter taken once from Moshi at construction.
 */
package tj.tcell.wallet.data.remote.model.history

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HistoryStatisticsRequestBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HistoryStatisticsRequestBody>() {
    /**
     * The position of each name sets the index that selectName returns, and the branches in
     * fromJson rely on it, so reordering this list alone would put values into the wrong fields.
     */
    private val options = JsonReader.Options.of(
        "lang_id",
        "token",
        "msisdn",
        "code",
        "start_date",
        "end_date",
        "device_imei",
        "device_model",
        "device_id",
        "customer_id"
    )

    /**
     * Requested with no qualifier annotations; the final argument only names a property for error
     * messages.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "langId")
    /**
     * One String adapter serves all nine string fields.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "token")

    override fun fromJson(reader: JsonReader): HistoryStatisticsRequestBody {
        // Locals start null so that a key missing from the input can be told apart from a key that
        // was read; the constructor call below turns that null into an error.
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
            // For example, {"lang_id":1} makes selectName return 0, so intAdapter reads 1 into
            // langId; a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once, naming both the property and the key.
                0 -> langId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("langId", "lang_id", reader)
                1 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)
                2 -> msisdn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msisdn", "msisdn", reader)
                3 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                4 -> startDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startDate", "start_date", reader)
                5 -> endDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endDate", "end_date", reader)
                6 -> deviceImei = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceImei", "device_imei", reader)
                7 -> deviceModel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceModel", "device_model", reader)
                8 -> deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId", "device_id", reader)
                9 -> customerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customerId", "customer_id", reader)
                -1 -> {
                    // For an unknown key, both the name and its value must be consumed so the
                    // reader sits at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // A field still null here never appeared in the input; for example, an object without
        // "end_date" fails with missingProperty for endDate.
        return HistoryStatisticsRequestBody(
            langId = langId ?: throw Util.missingProperty("langId", "lang_id", reader),
            token = token ?: throw Util.missingProperty("token", "token", reader),
            msisdn = msisdn ?: throw Util.missingProperty("msisdn", "msisdn", reader),
            code = code ?: throw Util.missingProperty("code", "code", reader),
            startDate = startDate ?: throw Util.missingProperty("startDate", "start_date", reader),
            endDate = endDate ?: throw Util.missingProperty("endDate", "end_date", reader),
            deviceImei = deviceImei ?: throw Util.missingProperty("deviceImei", "device_imei", reader),
            deviceModel = deviceModel ?: throw Util.missingProperty("deviceModel", "device_model", reader),
            deviceId = deviceId ?: throw Util.missingProperty("deviceId", "device_id", reader),
            customerId = customerId ?: throw Util.missingProperty("customerId", "customer_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: HistoryStatisticsRequestBody?) {
        // A null value is rejected, because writing null needs the nullSafe() wrapper named in the
        // message.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Each property is non-null, so every key is always written, in the same order as the
        // options table.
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

    /**
     * Gives a fixed label to identify this adapter in logs and debugging.
     */
    override fun toString(): String = "GeneratedJsonAdapter(HistoryStatisticsRequestBody)"
}
