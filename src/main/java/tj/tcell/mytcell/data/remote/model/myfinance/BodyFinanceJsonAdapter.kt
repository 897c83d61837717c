/*
 * Converts BodyFinance to and from a JSON object with the single key "month". The one field is
 * required and has no default, so fromJson needs no bit mask or reflected constructor: it either
 * builds the object or throws.
 */
package tj.tcell.mytcell.data.remote.model.myfinance

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BodyFinanceJsonAdapter(moshi: Moshi) : JsonAdapter<BodyFinance>() {
  override fun toString(): String {
    return buildString(capacity = 33) {
      append("GeneratedJsonAdapter")
      append('(')
      append("BodyFinance")
      append(')')
    }.toString()
  }

  private val options: JsonReader.Options = JsonReader.Options.of("month")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "month")

  override fun fromJson(reader: JsonReader): BodyFinance {
    var month: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit "month": null fails here with unexpectedNull, while a missing key fails
          // later with missingProperty; a repeated key keeps the last value.
          month = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("month", "month", reader)
        }
      }
    }
    reader.endObject()
    // If "month" never appeared, month is still null at this point and missingProperty is thrown.
    return BodyFinance(
      month = month ?: throw Util.missingProperty("month", "month", reader)
    )
  }

  override fun toJson(writer: JsonWriter, finance: BodyFinance?) {
    // Null cannot be written directly; the message points callers to nullSafe().
    if (finance == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("month")
    stringAdapter.toJson(writer, finance.month)
    writer.endObject()
  }
}
