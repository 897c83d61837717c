/*
 * Reads and writes TopService as a JSON object keyed priority, serv_id, serv_img and title. Two
 * Int fields share one Int adapter and two String fields share one String adapter. Decoding
 * gathers values into nullable locals in whatever order the keys come, skips unknown keys, and
 * constructs TopService only after the object ends, failing on any null or absent key.
 */
package tj.tcell.wallet.data.remote.model.main

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class TopServiceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TopService>() {

    /**
     * The index of each name here is what selectName returns in fromJson, so "serv_img" maps to
     * branch 2.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("priority", "serv_id", "serv_img", "title")

    /**
     * This adapter serves both priority and servId, although only priority is named here.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "priority")

    /**
     * This adapter serves both servImg and title.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "servImg")

    /**
     * The capacity of 32 matches the length of the returned text.
     */
    override fun toString(): String = buildString(32) { append("GeneratedJsonAdapter(TopService)") }

    override fun toJson(writer: JsonWriter, value: TopService?) {
        // A null TopService throws instead of writing JSON null, so callers must wrap this adapter
        // with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("priority")
        intAdapter.toJson(writer, value.priority)
        writer.name("serv_id")
        intAdapter.toJson(writer, value.servId)
        writer.name("serv_img")
        stringAdapter.toJson(writer, value.servImg)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): TopService {
        var priority: Int? = null
        var servId: Int? = null
        var servImg: String? = null
        var title: String? = null
        reader.beginObject()
        // Keys may come in any order. A duplicate key overwrites the earlier value, and an
        // unlisted key hits -1, where its name and value are both skipped.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> priority = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("priority", "priority", reader)
                1 -> servId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("servId", "serv_id", reader)
                2 -> servImg = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("servImg", "serv_img", reader)
                3 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, and the first such key in argument
        // order triggers the missing-property error.
        return TopService(
            priority ?: throw Util.missingProperty("priority", "priority", reader),
            servId ?: throw Util.missingProperty("servId", "serv_id", reader),
            servImg ?: throw Util.missingProperty("servImg", "serv_img", reader),
            title ?: throw Util.missingProperty("title", "title", reader)
        )
    }
}
