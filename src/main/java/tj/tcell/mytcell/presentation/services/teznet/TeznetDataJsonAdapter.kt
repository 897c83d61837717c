/*
 * Converts TeznetData to and from JSON with Moshi. Reading walks the object once and sends each
 * value to a Painter adapter or a shared String adapter. Writing emits the three fields in a fixed
 * order. Nulls and missing keys raise exceptions instead of giving partial objects.
 */
package tj.tcell.mytcell.presentation.services.teznet

import androidx.compose.ui.graphics.painter.Painter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TeznetDataJsonAdapter(moshi: Moshi) : JsonAdapter<TeznetData>() {
    /**
     * The index order fixes the branches below: 0 is painter, 1 is title, 2 is subtitle.
     */
    private val options = JsonReader.Options.of("painter", "title", "subtitle")

    private val painterAdapter: JsonAdapter<Painter> = moshi.adapter(Painter::class.java, emptySet(), "painter")

    /**
     * One adapter serves both title and subtitle.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    override fun fromJson(reader: JsonReader): TeznetData {
        var painter: Painter? = null
        var title: String? = null
        var subtitle: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a key not in options. That key and its value are skipped,
            // so extra fields are ignored. A repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> painter = painterAdapter.fromJson(reader) ?: throw Util.unexpectedNull("painter", "painter", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                2 -> subtitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subtitle", "subtitle", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run after the whole object is read. For example,
        // {"title":"a","subtitle":"b"} fails with missingProperty for painter.
        return TeznetData(
            painter = painter ?: throw Util.missingProperty("painter", "painter", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            subtitle = subtitle ?: throw Util.missingProperty("subtitle", "subtitle", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TeznetData?) {
        // Null is rejected, so nullable writes need the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("painter")
        painterAdapter.toJson(writer, value.painter)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("subtitle")
        stringAdapter.toJson(writer, value.subtitle)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) { append("GeneratedJsonAdapter(TeznetData)") }
}
