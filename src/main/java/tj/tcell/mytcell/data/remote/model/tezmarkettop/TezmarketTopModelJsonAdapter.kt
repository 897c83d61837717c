/*
 * Reads and writes a one-key wrapper object. The popularProducts value is handed to the adapter
 * that Moshi supplies for that type, and any other key is skipped. As with Shop, the required
 * value is checked only after the whole object has been read.
 */
package tj.tcell.mytcell.data.remote.model.tezmarkettop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TezmarketTopModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TezmarketTopModel>() {
  /**
   * Index 0 of this list is the only branch in fromJson besides the unknown-key case.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("popularProducts")

  private val popularProductsAdapter: JsonAdapter<PopularProducts> =
      moshi.adapter(PopularProducts::class.java, emptySet(), "popularProducts")

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("TezmarketTopModel").append(')') }

  public override fun fromJson(reader: JsonReader): TezmarketTopModel {
    var popularProducts: PopularProducts? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null fails right away here, while an absent key fails after endObject.
          popularProducts = popularProductsAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("popularProducts", "popularProducts", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // For example, a sibling key next to popularProducts is skipped along with its value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TezmarketTopModel(
      popularProducts = popularProducts ?: throw
          Util.missingProperty("popularProducts", "popularProducts", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TezmarketTopModel?) {
    // Nullable wrappers have to be written through nullSafe instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("popularProducts")
    popularProductsAdapter.toJson(writer, value_.popularProducts)
    writer.endObject()
  }
}
