/*
 * Converts Banner to and from a JSON object with the keys "action" and "image". fromJson reads
 * each key once into a local and builds the Banner only after the object closes, so it can report
 * which key was missing. toJson writes both keys in a fixed order through a single shared string
 * adapter.
 */
package tj.tcell.wallet.data.remote.model.transfer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BannerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Banner>() {
    /**
     * Indexes follow this order, 0 for action and 1 for image, and the when branches in fromJson
     * rely on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("action", "image")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "action")

    override fun fromJson(reader: JsonReader): Banner {
        var action: String? = null
        var image: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index, or -1 for an unknown key, which is skipped along
            // with its value. A repeated key overwrites the earlier value, and an explicit JSON
            // null throws unexpectedNull right away.
            when (reader.selectName(this.options)) {
                0 -> action = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action", reader)
                1 -> image = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Banner(
            action = action ?: throw Util.missingProperty("action", "action", reader),
            image = image ?: throw Util.missingProperty("image", "image", reader)
        )
    }

    override fun toJson(writer: JsonWriter, `value`: Banner?) {
        if (value == null) {
            // A null Banner cannot be written here. Callers that need null output must go through
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("action")
        this.stringAdapter.toJson(writer, value.action)
        writer.name("image")
        this.stringAdapter.toJson(writer, value.image)
        writer.endObject()
    }

    /**
     * The capacity of 28 is the exact length: 21 for the prefix, 6 for Banner and 1 for the
     * closing parenthesis.
     */
    public override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Banner").append(')')
    }
}
