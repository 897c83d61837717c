/*
 * Converts RemoveCardRequestBody to and from a JSON object keyed lang_id, token, msisdn, code and
 * card_id. The constructor resolves one Int and one String adapter from the given Moshi, and every
 * read and write reuses them. Reading keeps one nullable local per property and builds the body
 * only after the object closes, so all five keys are required and none may be JSON null.
 */
package tj.tcell.wallet.data.remote.model.cards

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoveCardRequestBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoveCardRequestBody>() {
    /**
     * Position in this list is the index selectName returns, so it must match branches 0 to 4 in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lang_id", "token", "msisdn", "code",
            "card_id")

    /**
     * Shared by lang_id and card_id; the last argument only names the property in error messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "langId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "token")

    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("RemoveCardRequestBody").append(')') }

    override fun fromJson(reader: JsonReader): RemoveCardRequestBody {
        var langId: Int? = null
        var token: String? = null
        var msisdn: String? = null
        var code: String? = null
        var cardId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws at once rather than leaving the local unset, and a repeated
                // key simply overwrites the earlier value.
                0 -> langId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("langId",
                        "lang_id", reader)

                1 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
                        reader)

                2 -> msisdn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msisdn",
                        "msisdn", reader)

                3 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
                        reader)

                4 -> cardId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardId",
                        "card_id", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key reaches here as null and throws, naming both the property and its JSON
        // key; arguments run in order, so {"lang_id":1,"token":"t"} fails on msisdn first.
        return RemoveCardRequestBody(
            langId = langId ?: throw Util.missingProperty("langId", "lang_id", reader),
            token = token ?: throw Util.missingProperty("token", "token", reader),
            msisdn = msisdn ?: throw Util.missingProperty("msisdn", "msisdn", reader),
            code = code ?: throw Util.missingProperty("code", "code", reader),
            cardId = cardId ?: throw Util.missingProperty("cardId", "card_id", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoveCardRequestBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all five keys in the same order as options.
        writer.beginObject()
        writer.name("lang_id")
        intAdapter.toJson(writer, value.langId)
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.name("msisdn")
        stringAdapter.toJson(writer, value.msisdn)
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("card_id")
        intAdapter.toJson(writer, value.cardId)
        writer.endObject()
    }
}
