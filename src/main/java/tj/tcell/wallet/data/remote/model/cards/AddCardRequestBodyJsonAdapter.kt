/*
 * Converts AddCardRequestBody to and from JSON with Moshi, using one int adapter and one string
 * adapter for all nine properties. fromJson reads keys in any order, keeps each value in a
 * nullable local and builds the object only after the closing brace; it skips unknown keys. Every
 * property is required: a JSON null throws at once through Util.unexpectedNull, and a key that
 * never appears throws through Util.missingProperty once the whole object is read. toJson writes
 * all nine keys in the order of the options table.
 */
package tj.tcell.wallet.data.remote.model.cards

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AddCardRequestBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AddCardRequestBody>() {
    /**
     * The index selectName returns for each name here must match the when branch that stores that
     * property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lang_id", "token", "msisdn",
            "code", "card_type", "device_imei", "device_model", "device_id", "customer_id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "langId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "token")

    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("AddCardRequestBody").append(')') }

    override fun fromJson(reader: JsonReader): AddCardRequestBody {
        // Null in these locals means "not seen yet", which is why each one is nullable even though
        // the properties it feeds are not.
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
            when (reader.selectName(options)) {
                // An explicit JSON null throws here and names both the Kotlin property and the
                // JSON key. A repeated key simply overwrites the earlier value.
                0 -> langId = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("langId", "lang_id", reader)
                1 -> token = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("token", "token", reader)
                2 -> msisdn = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("msisdn", "msisdn", reader)
                3 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                        "code", reader)
                4 -> cardType = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("cardType", "card_type", reader)
                5 -> deviceImei = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("deviceImei", "device_imei", reader)
                6 -> deviceModel = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("deviceModel", "device_model", reader)
                7 -> deviceId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("deviceId", "device_id", reader)
                8 -> customerId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("customerId", "customer_id", reader)
                -1 -> {
                    // Both the unmatched name and its whole value, including any nested object or
                    // array, are consumed, so the next hasNext starts at the following key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are checked in the order written, so only the first absent key is reported.
        // For example, JSON lacking both code and customer_id throws for code.
        return AddCardRequestBody(
                langId = langId ?: throw Util.missingProperty("langId", "lang_id",
                        reader),
                token = token ?: throw Util.missingProperty("token", "token", reader),
                msisdn = msisdn ?: throw Util.missingProperty("msisdn", "msisdn", reader),
                code = code ?: throw Util.missingProperty("code", "code", reader),
                cardType = cardType ?: throw Util.missingProperty("cardType", "card_type", reader),
                deviceImei = deviceImei ?: throw Util.missingProperty("deviceImei", "device_imei",
                        reader),
                deviceModel = deviceModel ?: throw Util.missingProperty("deviceModel",
                        "device_model", reader),
                deviceId = deviceId ?: throw Util.missingProperty("deviceId", "device_id",
                        reader),
                customerId = customerId ?: throw Util.missingProperty("customerId", "customer_id",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AddCardRequestBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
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
