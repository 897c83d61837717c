/*
 * Converts BodyUploadAvatar to and from a JSON object with a single "avatar" string key, and hands
 * the string itself to Moshi's String adapter. Writing needs a non-null value. Reading matches
 * keys through the precomputed options table, skips any other key, and throws if "avatar" is null
 * or absent.
 */
package tj.tcell.mytcell.presentation.home.profileuser.avatar

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BodyUploadAvatarJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BodyUploadAvatar>() {

    /**
     * selectName returns 0 for "avatar" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("avatar")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "avatar")

    override fun toJson(writer: JsonWriter, value: BodyUploadAvatar?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("avatar")
        stringAdapter.toJson(writer, value.avatar)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): BodyUploadAvatar {
        var avatar: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> avatar = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("avatar", "avatar", reader)
                -1 -> {
                    // The unknown key's name and its value must both be consumed so that the
                    // reader is left on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A duplicate "avatar" key is not an error, and the last value read wins.
        return BodyUploadAvatar(
                avatar = avatar ?: throw Util.missingProperty(
                        "avatar",
                        "avatar",
                        reader
                )
        )
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("BodyUploadAvatar")
        append(')')
    }
}
