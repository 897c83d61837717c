/*
 * Converts FavoriteDeleteBody to and from a JSON object with a single key, fav_id, and hands the
 * number itself to an Int adapter taken from the given Moshi. Reading matches each name against
 * the prepared options and skips unknown names. It fails if fav_id is null or absent. Writing
 * emits exactly that one key.
 */
package tj.tcell.wallet.data.remote.model.favorites.removefavorite

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FavoriteDeleteBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FavoriteDeleteBody>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("fav_id")

    @OptIn(ExperimentalStdlibApi::class)
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "favId")

    @OptIn(ExperimentalStdlibApi::class)
    override fun fromJson(reader: JsonReader): FavoriteDeleteBody {
        // Stays null until fav_id is seen; if the key repeats, the last value read wins.
        var favId: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> favId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("favId", "fav_id",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // favId has no default, so a missing key throws here instead of producing an object.
        return FavoriteDeleteBody(
            favId = favId ?: throw Util.missingProperty("favId", "fav_id", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: FavoriteDeleteBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fav_id")
        intAdapter.toJson(writer, value_.favId)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("FavoriteDeleteBody").append(')')
    }
}
