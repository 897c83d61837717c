/*
 * Converts DeleteCardBody to and from JSON with Moshi. When reading, it matches keys against a
 * prebuilt options table and fills nullable locals. It builds the body only after the object
 * closes, so all nine fields must be present and non-null. When writing, it emits all nine keys in
 * a fixed order through two shared adapters.
 */
package tj.tcell.wallet.data.remote.model.cards

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeleteCardBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeleteCardBody>() {
    /**
     * The key order here fixes the indices that selectName returns: lang_id is 0 and card_id is 8,
     * matching the branches in fromJson. Reordering one list requires reordering the other.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lang_id", "msisdn", "code",
        "card_type", "device_imei", "device_model", "device_id", "customer_id", "card_id")

    /**
     * Both integer fields, langId and cardType, share this adapter, though only the first property
     * name is passed in.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
        "langId")

    /**
     * All seven string fields share this adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "msisdn")

    override fun fromJson(reader: JsonReader): DeleteCardBody {
        // Each local stays null until its key is read, and that is how absent keys are detected
        // after the loop.
        var langId: Int? = null
        var msisdn: String? = null
        var code: String? = null
        var cardType: Int? = null
        var deviceImei: String? = null
        var deviceModel: String? = null
        var deviceId: String? = null
        var customerId: String? = null
        var cardId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so its last occurrence wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key gives -1. Its name and its whole value, even a nested object
                    // or array, are skipped instead of failing the read.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null fails at once and reports both the property name and the
                // JSON name. An absent key fails only after the object ends.
                0 -> langId = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("langId", "lang_id", reader)
                1 -> msisdn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msisdn",
                    "msisdn", reader)
                2 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                    "code", reader)
                3 -> cardType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardType",
                    "card_type", reader)
                4 -> deviceImei = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("deviceImei", "device_imei", reader)
                5 -> deviceModel = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("deviceModel", "device_model", reader)
                6 -> deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
                    "device_id", reader)
                7 -> customerId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("customerId", "customer_id", reader)
                8 -> cardId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardId",
                    "card_id", reader)
            }
        }
        reader.endObject()
        // Any key never seen throws missingProperty here. For example, a body without card_id
        // reaches this point with cardId still null and fails.
        return DeleteCardBody(
            langId = langId ?: throw Util.missingProperty("langId", "lang_id", reader),
            msisdn = msisdn ?: throw Util.missingProperty("msisdn", "msisdn", reader),
            code = code ?: throw Util.missingProperty("code", "code", reader),
            cardType = cardType ?: throw Util.missingProperty("cardType", "card_type", reader),
            deviceImei = deviceImei ?: throw Util.missingProperty("deviceImei", "device_imei",
                reader),
            deviceModel = deviceModel ?: throw Util.missingProperty("deviceModel", "device_model",
                reader),
            deviceId = deviceId ?: throw Util.missingProperty("deviceId", "device_id", reader),
            customerId = customerId ?: throw Util.missingProperty("customerId", "customer_id",
                reader),
            cardId = cardId ?: throw Util.missingProperty("cardId", "card_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DeleteCardBody?) {
        // A null body is never written directly, so callers that need null output must go through
        // the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written, with keys in the same order as the options table, because none
        // is optional.
        writer.beginObject()
        writer.name("lang_id")
        intAdapter.toJson(writer, value_.langId)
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
        writer.name("card_id")
        stringAdapter.toJson(writer, value_.cardId)
        writer.endObject()
    }

    /**
     * Capacity 36 is the exact length: 21 characters for "GeneratedJsonAdapter(", 14 for
     * "DeleteCardBody" and one for the closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("DeleteCardBody").append(')')
    }
}
