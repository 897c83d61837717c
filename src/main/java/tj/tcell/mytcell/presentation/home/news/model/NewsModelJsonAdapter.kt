/*
 * Converts NewsModel to and from a JSON object whose news key holds an array of New items. Each
 * item is delegated to the adapter Moshi supplies for New.
 */
package tj.tcell.mytcell.presentation.home.news.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class NewsModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NewsModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("news")

    /**
     * Resolved through Moshi for List<New>, so item conversion uses whatever adapter Moshi
     * provides for New.
     */
    private val newsAdapter: JsonAdapter<List<New>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, New::class.java),
        emptySet(),
        "news"
    )

    override fun toJson(writer: JsonWriter, value: NewsModel?) {
        if (value == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("news")
        newsAdapter.toJson(writer, value.news)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): NewsModel {
        reader.beginObject()
        var news: List<New>? = null
        while (reader.hasNext()) {
            when(reader.selectName(options)){
                -1 -> {
                    reader.skipName()
                    // Unknown keys are skipped together with their values.
                    reader.skipValue()
                }
                0 -> {
                    // A null news value throws immediately, while an absent key throws
                    // missingProperty below. A repeated key keeps the last list.
                    news = newsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("news",
                        "news", reader)
                }
            }
        }
        reader.endObject()
        // With no defaulted property there is no mask, so the plain constructor is always used.
        return NewsModel(
            news = news ?: throw Util.missingProperty("news", "news", reader)
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "NewsModel" + ")"
}
