/*
 * Converts MerchantCategoriesRequestBody to and from a JSON object, one field at a time. A single
 * String adapter, taken from the Moshi instance at construction, handles eight of the properties.
 * An Int adapter handles lang_id. Reading matches each key against the options table, whose
 * positions are the when-branch numbers, and collects values into nullable locals. It builds the
 * object only after the whole JSON object has been consumed. Writing emits all nine keys in a
 * fixed order.
 */
package tj.tcell.wallet.data.remote.model.merchant

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MerchantCategoriesRequestBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MerchantCategoriesRequestBody>() {

    /**
     * Order matters here: selectName returns the position of the matching key in this list, so 0
     * is ReferenceType and 8 is customer_id. Adding or reordering keys means renumbering the
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "ReferenceType",
        "lang_id",
        "token",
        "msisdn",
        "code",
        "device_imei",
        "device_model",
        "device_id",
        "customer_id"
    )

    /**
     * This one adapter serves all eight String properties for both reading and writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "ReferenceType")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "langId")

    /**
     * Fails in two distinct ways. A key present with a JSON null throws at once through
     * unexpectedNull. A required key never seen throws after endObject through missingProperty. A
     * key that appears twice keeps its last value, since each branch simply reassigns.
     */
    override fun fromJson(reader: JsonReader): MerchantCategoriesRequestBody {
        var referenceType: String? = null
        var langId: Int? = null
        var token: String? = null
        var msisdn: String? = null
        var code: String? = null
        var deviceImei: String? = null
        var deviceModel: String? = null
        var deviceId: String? = null
        var customerId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> referenceType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "ReferenceType",
                    "ReferenceType",
                    reader
                )
                // lang_id must be a value the Int adapter accepts; a JSON null is rejected here
                // like every other field.
                1 -> langId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("langId", "lang_id", reader)
                2 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)
                3 -> msisdn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msisdn", "msisdn", reader)
                4 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                5 -> deviceImei = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "deviceImei",
                    "device_imei",
                    reader
                )
                6 -> deviceModel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "deviceModel",
                    "device_model",
                    reader
                )
                7 -> deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "deviceId",
                    "device_id",
                    reader
                )
                8 -> customerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "customerId",
                    "customer_id",
                    reader
                )
                -1 -> {
                    // Keys that match no option (selectName returns -1) are dropped together with
                    // their whole value, nested or not, so extra fields do not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each ?: throw can fire only for a key that was absent, because null values already threw
        // inside the loop. The error names both the Kotlin property and the JSON key, e.g. a
        // missing lang_id reports langId and lang_id.
        return MerchantCategoriesRequestBody(
            ReferenceType = referenceType ?: throw Util.missingProperty("ReferenceType", "ReferenceType", reader),
            langId = langId ?: throw Util.missingProperty("langId", "lang_id", reader),
            token = token ?: throw Util.missingProperty("token", "token", reader),
            msisdn = msisdn ?: throw Util.missingProperty("msisdn", "msisdn", reader),
            code = code ?: throw Util.missingProperty("code", "code", reader),
            deviceImei = deviceImei ?: throw Util.missingProperty("deviceImei", "device_imei", reader),
            deviceModel = deviceModel ?: throw Util.missingProperty("deviceModel", "device_model", reader),
            deviceId = deviceId ?: throw Util.missingProperty("deviceId", "device_id", reader),
            customerId = customerId ?: throw Util.missingProperty("customerId", "customer_id", reader)
        )
    }

    /**
     * Since every property is non-null, all nine keys are always written. A null value object is
     * refused rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: MerchantCategoriesRequestBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("ReferenceType")
            stringAdapter.toJson(writer, value.ReferenceType)
            writer.name("lang_id")
            intAdapter.toJson(writer, value.langId)
            writer.name("token")
            stringAdapter.toJson(writer, value.token)
            writer.name("msisdn")
            stringAdapter.toJson(writer, value.msisdn)
            writer.name("code")
            stringAdapter.toJson(writer, value.code)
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

    /**
     * Gives a readable name when the adapter is printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(MerchantCategoriesRequestBody)"
    }
}
