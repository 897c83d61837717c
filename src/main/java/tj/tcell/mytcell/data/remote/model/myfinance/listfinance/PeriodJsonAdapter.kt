/*
 * Reads and writes a JSON object with the two string keys o_next_etime and o_next_stime and maps
 * them onto a Period. fromJson walks the object key by key, and toJson writes both keys back in a
 * fixed order.
 */
package tj.tcell.mytcell.data.remote.model.myfinance.listfinance

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class PeriodJsonAdapter(moshi: Moshi) : JsonAdapter<Period>() {
  /**
   * selectName returns the index of the matched key in this list, so this order must match the
   * when branches in fromJson.
   */
  private val options: Options = Options.of("o_next_etime", "o_next_stime")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "oNextEtime")

  public override fun fromJson(reader: JsonReader): Period {
    // Keys that are absent from the JSON stay null, and a repeated key keeps its last value.
    var oNextEtime: String? = null
    var oNextStime: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> oNextEtime = stringAdapter.fromJson(reader)
        1 -> oNextStime = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Period(
        oNextEtime = oNextEtime,
        oNextStime = oNextStime
    )
  }

  public override fun toJson(writer: JsonWriter, value: Period?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("o_next_etime")
    stringAdapter.toJson(writer, value.oNextEtime)
    writer.name("o_next_stime")
    stringAdapter.toJson(writer, value.oNextStime)
    writer.endObject()
  }

  public override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Period").append(')') }
}
