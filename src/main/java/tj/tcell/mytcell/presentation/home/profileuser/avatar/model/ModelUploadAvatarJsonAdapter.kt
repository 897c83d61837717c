/*
 * Reads and writes ModelUploadAvatar as a JSON object with "message" and "status" string keys,
 * using one shared String adapter for both. toJson always writes both keys in that order. fromJson
 * accepts the keys in any order and collects them into nullable locals. It builds the object only
 * after the closing brace, so every key has been seen before either field is checked.
 */
package tj.tcell.mytcell.presentation.home.profileuser.avatar.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ModelUploadAvatarJsonAdapter(moshi: Moshi) : JsonAdapter<ModelUploadAvatar>() {

    /**
     * The option indices follow this order: 0 is "message", 1 is "status", and -1 is anything
     * else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message", "status")

    /**
     * One String adapter serves both fields, since they share the same type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")

    override fun toJson(writer: JsonWriter, value: ModelUploadAvatar?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ModelUploadAvatar {
        var message: String? = null
        var status: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for either key throws at once, rather than being treated as a
                // missing key.
                0 -> message = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("message", "message", reader)

                1 -> status = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("status", "status", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"status":"ok"} the missing message throws here before the object is built.
        return ModelUploadAvatar(
                message = message ?: throw Util.missingProperty(
                        "message",
                        "message",
                        reader
                ),
                status = status ?: throw Util.missingProperty(
                        "status",
                        "status",
                        reader
                )
        )
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(")
        append("ModelUploadAvatar")
        append(')')
    }
}
