/*
 * Maps a JSON object with the keys accessToken and refreshToken to JwtTokenResponse and back,
 * using one shared String adapter. fromJson collects values in nullable locals while it scans the
 * keys. Other keys are skipped, and every required field is checked only after the whole object
 * has been consumed. toJson rejects a null value and writes the keys in declaration order.
 */
package tj.tcell.auth.data.remote.model.JwtTokenResponse

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ADAPTER
 * */
class JwtTokenResponseJsonAdapter(moshi: Moshi) : JsonAdapter<JwtTokenResponse>() {

    private val options = JsonReader.Options.of("accessToken", "refreshToken")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet<Annotation>(), "accessToken")

    /**
     * 38 is the exact length: a 21-character prefix, 16 for JwtTokenResponse and 1 for the closing
     * parenthesis.
     */
    override fun toString() = buildString(38) {
        append("GeneratedJsonAdapter(").append("JwtTokenResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): JwtTokenResponse {
        var accessToken: String? = null
        var refresh: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the String adapter yields null, reading fails at once, before the rest of the
                // object is read.
                0 -> accessToken = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("accessToken", "accessToken", reader)
                1 -> refresh = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("refresh", "refreshToken", reader)
                -1 -> reader.skipName().also { reader.skipValue() }
            }
        }
        reader.endObject()
        // A JwtTokenResponse is built only when both keys were present; otherwise the missing one
        // is reported by its property name and JSON key.
        return JwtTokenResponse(
            accessToken = accessToken ?: throw Util.missingProperty("accessToken", "accessToken", reader),
            refresh = refresh ?: throw Util.missingProperty("refresh", "refreshToken", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: JwtTokenResponse?) {
        // To write null, wrap the adapter with nullSafe(), which handles null before this method
        // runs.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accessToken")
        stringAdapter.toJson(writer, value_.accessToken)
        writer.name("refreshToken")
        stringAdapter.toJson(writer, value_.refresh)
        writer.endObject()
    }
}
