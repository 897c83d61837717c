/*
 * Converts MerchantListRequestBody to and from a JSON object with ten required keys. fromJson
 * walks the object once, matches each key against the options table by index and keeps the decoded
 * value in a local. Once the object is closed it builds the body, so every key must be present
 * with a non-null value. toJson writes the same ten keys in a fixed order. Two delegate adapters,
 * one for String and one for Int, are shared by all fields of that type.
 */
package tj.tcell.wallet.data.remote.model.merchant

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [MerchantListRequestBody].
 */
@Suppress("unused")
internal class MerchantListRequestBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MerchantListRequestBody>() {
    /**
     * The order of these names is the contract with fromJson: selectName returns a key's position
     * here, so category_id gives 4, and inserting a name shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("msisdn", "lang_id", "code",
        "type", "category_id", "token", "device_imei", "device_model", "device_id", "customer_id")

    /**
     * Reused for all eight String properties, not only msisdn.
     */
    private val msisdnAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "msisdn")

    /**
     * Reused for both Int properties, lang_id and category_id, and built from the primitive int
     * class.
     */
    private val langIdAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "langId")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("MerchantListRequestBody").append(')')
    }

    override fun fromJson(reader: JsonReader): MerchantListRequestBody {
        // Every local starts as null so that, after the object is closed, a key that never
        // appeared can be told apart from one that did.
        var msisdn: String? = null
        var langId: Int? = null
        var code: String? = null
        var type: String? = null
        var categoryId: Int? = null
        var token: String? = null
        var deviceImei: String? = null
        var deviceModel: String? = null
        var deviceId: String? = null
        var customerId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice is decoded twice, and the later value overwrites the
            // earlier one; a JSON null for any key raises an error at once instead of being
            // stored.
            when (reader.selectName(this.options)) {
                0 -> msisdn = this.msisdnAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("msisdn", "msisdn", reader)
                1 -> langId = this.langIdAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("langId", "lang_id", reader)
                2 -> code = this.msisdnAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("code", "code", reader)
                3 -> type = this.msisdnAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("type", "type", reader)
                4 -> categoryId = this.langIdAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("categoryId", "category_id", reader)
                5 -> token = this.msisdnAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("token", "token", reader)
                6 -> deviceImei = this.msisdnAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("deviceImei", "device_imei", reader)
                7 -> deviceModel = this.msisdnAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("deviceModel", "device_model", reader)
                8 -> deviceId = this.msisdnAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("deviceId", "device_id", reader)
                9 -> customerId = this.msisdnAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("customerId", "customer_id", reader)
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    // Keys not in options are dropped together with their whole value, nested
                    // objects included, so extra fields do not make parsing fail.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each local that is still null here throws missingProperty, naming both the Kotlin
        // property and the JSON key. For example, a body without customer_id fails with customerId
        // and customer_id, but only after the whole object has been read.
        return MerchantListRequestBody(
            msisdn = msisdn ?: throw Util.missingProperty("msisdn", "msisdn", reader),
            langId = langId ?: throw Util.missingProperty("langId", "lang_id", reader),
            code = code ?: throw Util.missingProperty("code", "code", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            categoryId = categoryId ?: throw Util.missingProperty("categoryId", "category_id",
                reader),
            token = token ?: throw Util.missingProperty("token", "token", reader),
            deviceImei = deviceImei ?: throw Util.missingProperty("deviceImei", "device_imei",
                reader),
            deviceModel = deviceModel ?: throw Util.missingProperty("deviceModel", "device_model",
                reader),
            deviceId = deviceId ?: throw Util.missingProperty("deviceId", "device_id", reader),
            customerId = customerId ?: throw Util.missingProperty("customerId", "customer_id",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MerchantListRequestBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable" +
                    " values.")
        }

        // Every property is written, in the same order as options, because none of them is
        // nullable; the two Int fields go through the primitive int adapter.
        writer.beginObject()
        writer.name("msisdn")
        this.msisdnAdapter.toJson(writer, value_.msisdn)
        writer.name("lang_id")
        this.langIdAdapter.toJson(writer, value_.langId)
        writer.name("code")
        this.msisdnAdapter.toJson(writer, value_.code)
        writer.name("type")
        this.msisdnAdapter.toJson(writer, value_.type)
        writer.name("category_id")
        this.langIdAdapter.toJson(writer, value_.categoryId)
        writer.name("token")
        this.msisdnAdapter.toJson(writer, value_.token)
        writer.name("device_imei")
        this.msisdnAdapter.toJson(writer, value_.deviceImei)
        writer.name("device_model")
        this.msisdnAdapter.toJson(writer, value_.deviceModel)
        writer.name("device_id")
        this.msisdnAdapter.toJson(writer, value_.deviceId)
        writer.name("customer_id")
        this.msisdnAdapter.toJson(writer, value_.customerId)
        writer.endObject()
    }
}
