/*
 * Reads and writes GetPushWalletBody JSON with Moshi, using one String adapter for both keys.
 * Neither field has a default, so fromJson builds the object directly and fails on a null or
 * missing value, with no mask or reflection.
 */
package tj.tcell.wallet.data.remote.model.push

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetPushWalletBodyJsonAdapter(moshi: Moshi) : JsonAdapter<GetPushWalletBody>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("msisdn", "push_token")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "msisdn"
    )

    override fun fromJson(reader: JsonReader): GetPushWalletBody {
        var msisdn: String? = null
        var pushToken: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit null for msisdn throws right away, since the field cannot hold
                    // null.
                    msisdn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "msisdn", "msisdn", reader
                    )
                }

                1 -> {
                    pushToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "pushToken", "push_token", reader
                    )
                }
            }
        }
        reader.endObject()

        // A key that never appeared leaves its local null, which is reported here as a missing
        // property rather than an unexpected null.
        return GetPushWalletBody(
            msisdn = msisdn ?: throw Util.missingProperty("msisdn", "msisdn", reader),
            pushToken = pushToken ?: throw Util.missingProperty("pushToken", "push_token", reader)
        )
    }

    /**
     * Writes msisdn, then push_token; a null object is rejected instead of being written as JSON
     * null.
     */
    override fun toJson(writer: JsonWriter, value: GetPushWalletBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("msisdn")
        stringAdapter.toJson(writer, value.msisdnAlias)

        writer.name("push_token")
        stringAdapter.toJson(writer, value.pushTokenAlias)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(GetPushWalletBody)"
    }
}
