/*
 * Translates between GetOTPResponse and a JSON object with the keys resultMsg and resultCode. It
 * uses a String adapter for the message and an Int adapter for the code. fromJson fills nullable
 * locals as the keys arrive in any order, skips any other keys and builds the object after
 * endObject. toJson writes the message first, then the code.
 */
package tj.tcell.auth.data.remote.model.getotp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ADAPTER
 * */
class GetOTPResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetOTPResponse>() {

    private val options = JsonReader.Options.of("resultMsg", "resultCode")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet<Annotation>(), "message")

    /**
     * Int::class.java is the primitive int class, so Moshi supplies its adapter for primitive int
     * values.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet<Annotation>(), "status")

    /**
     * 36 = a 21-character prefix + 14 for GetOTPResponse + 1 for the closing parenthesis.
     */
    override fun toString() = buildString(36) {
        append("GeneratedJsonAdapter(").append("GetOTPResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): GetOTPResponse {
        var message: String? = null
        // status is Int? so that a missing resultCode can be told apart from a real code of 0 when
        // the object is built.
        var status: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> message = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("message", "resultMsg", reader)
                1 -> status = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "resultCode", reader)
                -1 -> reader.skipName().also { reader.skipValue() }
            }
        }
        reader.endObject()
        // Each field still null at this point means its key was absent, and the resulting
        // exception names the property and key, for example status and resultCode.
        return GetOTPResponse(
            message = message ?: throw Util.missingProperty("message", "resultMsg", reader),
            status = status ?: throw Util.missingProperty("status", "resultCode", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetOTPResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resultMsg")
        stringAdapter.toJson(writer, value_.message)
        writer.name("resultCode")
        intAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
