/*
 * Reads and writes MerchantSingleRequestBody as a flat JSON object of eleven keys, using one
 * shared String adapter and one primitive Int adapter for every field. fromJson matches keys by
 * their index in options, keeps the last value when a key repeats, and skips unknown keys. Once
 * the object is closed, it builds the body and fails if any key was never seen. toJson rejects a
 * null body and writes every key in declaration order.
 */
package tj.tcell.wallet.data.remote.model.merchantsingle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MerchantSingleRequestBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MerchantSingleRequestBody>() {
    /**
     * Each key's index here is the case number in fromJson, so reordering this list without
     * renumbering the cases would store values in the wrong properties.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "msisdn",
            "lang_id",
            "code",
            "type",
            "service_id",
            "token",
            "device_imei",
            "device_model",
            "device_id",
            "customer_id",
            "operation_type",
        )

    /**
     * One instance serves all eight String properties; the name passed is only that of the first
     * property using it.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "msisdn",
        )

    /**
     * Requested for the primitive int type, which matches the non-null Int properties langId,
     * serviceId and operationType.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType!!,
            emptySet(),
            "langId",
        )

    override fun toString(): String = buildString(47) { append("GeneratedJsonAdapter(").append("MerchantSingleRequestBody").append(')') }

    override fun fromJson(reader: JsonReader): MerchantSingleRequestBody {
        // Nullable locals let the code tell a key that was never seen, which stays null, from one
        // that was read; the data class itself accepts only non-null values.
        var msisdn: String? = null
        // langId is boxed here only to track whether it is absent; the finished body holds a plain
        // Int.
        var langId: Int? = null
        var code: String? = null
        var type: String? = null
        var serviceId: Int? = null
        var token: String? = null
        var deviceImei: String? = null
        var deviceModel: String? = null
        var deviceId: String? = null
        var customerId: String? = null
        var operationType: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside options are skipped together with their whole value, nested or
                    // not, so extra fields in the payload do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A null returned by the adapter is rejected at once, and the error names both
                    // the Kotlin property and the JSON key.
                    msisdn =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "msisdn",
                            "msisdn",
                            reader,
                        )
                }

                1 -> {
                    // If lang_id appears twice, each read overwrites the one before, so the last
                    // occurrence wins.
                    langId =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "langId",
                            "lang_id",
                            reader,
                        )
                }

                2 -> {
                    code =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "code",
                            "code",
                            reader,
                        )
                }

                3 -> {
                    type =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "type",
                            "type",
                            reader,
                        )
                }

                4 -> {
                    serviceId =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "serviceId",
                            "service_id",
                            reader,
                        )
                }

                5 -> {
                    token =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "token",
                            "token",
                            reader,
                        )
                }

                6 -> {
                    deviceImei =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "deviceImei",
                            "device_imei",
                            reader,
                        )
                }

                7 -> {
                    deviceModel =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "deviceModel",
                            "device_model",
                            reader,
                        )
                }

                8 -> {
                    deviceId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "deviceId",
                            "device_id",
                            reader,
                        )
                }

                9 -> {
                    customerId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "customerId",
                            "customer_id",
                            reader,
                        )
                }

                10 -> {
                    operationType =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "operationType",
                            "operation_type",
                            reader,
                        )
                }
            }
        }
        // endObject must come before construction so that the reader has consumed the closing
        // brace; which keys are missing is known only after every key has been seen.
        reader.endObject()
        // Arguments are checked in declaration order, so when several keys are missing only the
        // first is reported, for example msisdn before lang_id.
        return MerchantSingleRequestBody(
            msisdn = msisdn ?: throw Util.missingProperty("msisdn", "msisdn", reader),
            langId = langId ?: throw Util.missingProperty("langId", "lang_id", reader),
            code = code ?: throw Util.missingProperty("code", "code", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            serviceId = serviceId ?: throw Util.missingProperty("serviceId", "service_id", reader),
            token = token ?: throw Util.missingProperty("token", "token", reader),
            deviceImei = deviceImei ?: throw Util.missingProperty("deviceImei", "device_imei", reader),
            deviceModel = deviceModel ?: throw Util.missingProperty("deviceModel", "device_model", reader),
            deviceId = deviceId ?: throw Util.missingProperty("deviceId", "device_id", reader),
            customerId = customerId ?: throw Util.missingProperty("customerId", "customer_id", reader),
            operationType = operationType ?: throw Util.missingProperty("operationType", "operation_type", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: MerchantSingleRequestBody?,
    ) {
        // A null body is refused here; a caller that needs to write null must wrap this adapter
        // with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, each under the same snake_case key that fromJson expects, so
        // this output can be read back by this adapter.
        writer.beginObject()
        writer.name("msisdn")
        stringAdapter.toJson(writer, value.msisdn)
        writer.name("lang_id")
        intAdapter.toJson(writer, value.langId)
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("service_id")
        intAdapter.toJson(writer, value.serviceId)
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.name("device_imei")
        stringAdapter.toJson(writer, value.deviceImei)
        writer.name("device_model")
        stringAdapter.toJson(writer, value.deviceModel)
        writer.name("device_id")
        stringAdapter.toJson(writer, value.deviceId)
        writer.name("customer_id")
        stringAdapter.toJson(writer, value.customerId)
        writer.name("operation_type")
        intAdapter.toJson(writer, value.operationType)
        writer.endObject()
    }
}
