/*
 * Converts ServicesResponseModel to and from a JSON object with the keys message, response and
 * status. The nested response object is handed to Moshi's adapter for Response. Errors inside it,
 * such as a missing services list, are thrown from that adapter and end this parse as well.
 * message and status share one String adapter. Each value is checked for null while reading and
 * for presence after the object ends, in the order message, response, status.
 */
package tj.tcell.wallet.data.remote.model.services

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class ServicesResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<ServicesResponseModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "message", "response", "status"
    )
    private val messageAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "message"
    )
    /**
     * Declared nullable so that fromJson can check the read value for null itself; toJson only
     * passes it model.response, which is never null.
     */
    private val responseAdapter: JsonAdapter<Response?> = moshi.adapter(
        Response::class.java,
        emptySet(),
        "response"
    )
    /**
     * 43 is the exact length of the result: 21 + 21 + 1.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("ServicesResponseModel").append(')')
    }

    override fun fromJson(reader: JsonReader): ServicesResponseModel {
        reader.beginObject()
        var message: String? = null
        var response: Response? = null
        var status: String? = null
        while (reader.hasNext()) {
            // For an unknown key (-1), both the name and its whole value are skipped, so the
            // reader is positioned on the next key.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    message = messageAdapter.fromJson(reader)
                    if (message == null) {
                        throw Util.unexpectedNull(
                            "message", "message", reader
                        )
                    }
                }

                1 -> {
                    response = responseAdapter.fromJson(reader)
                    if (response == null) {
                        throw Util.unexpectedNull(
                            "response", "response", reader
                        )
                    }
                }

                2 -> {
                    // status is read with messageAdapter, the String adapter it shares with
                    // message.
                    status = messageAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull(
                            "status", "status", reader
                        )
                    }
                }
            }
        }
        reader.endObject()
        // For {"message":"ok","status":"ok"} the loop leaves response null, so this chain throws
        // missingProperty for response.
        return if (message == null) {
            throw Util.missingProperty("message", "message", reader)
        } else if (response == null) {
            throw Util.missingProperty("response", "response", reader)
        } else if (status == null) {
            throw Util.missingProperty("status", "status", reader)
        } else ServicesResponseModel(
            message, response, status
        )
    }

    /**
     * Rejects a null model, then writes the three keys in fixed order, with the nested Response
     * written by its own adapter.
     */
    override fun toJson(writer: JsonWriter, model: ServicesResponseModel?) {
        if (model == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        messageAdapter.toJson(writer, model.message)
        writer.name("response")
        responseAdapter.toJson(writer, model.response)
        writer.name("status")
        messageAdapter.toJson(writer, model.status)
        writer.endObject()
    }
}
