/*
 * Converts Notification to and from a JSON object with two integer keys, using one Int adapter for
 * both. fromJson collects count and status into nullable locals while walking the object and skips
 * unknown keys. It builds the result only after the object closes. toJson rejects a null value and
 * writes count before status.
 */
package tj.tcell.mytcell.presentation.wallet.remote.model.main

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class NotificationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Notification>() {
  private val options: JsonReader.Options = JsonReader.Options.of("count", "status")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

  /**
   * Capacity 34 matches the output: 21 prefix characters, 12 for Notification and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("Notification")
      append(')') }

  override fun fromJson(reader: JsonReader): Notification {
    var count: Int? = null
    var status: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is count and 1 is status, following the options table; for a repeated key the
      // later value replaces the earlier one.
      when (reader.selectName(options)) {
        0 -> count = intAdapter.fromJson(reader) ?: throw unexpectedNull("count", "count", reader)
        1 -> status = intAdapter.fromJson(reader) ?: throw unexpectedNull("status", "status",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing count is reported before a missing status.
    return Notification(
        count = count ?: throw missingProperty("count", "count", reader),
        status = status ?: throw missingProperty("status", "status", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Notification?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("count")
    intAdapter.toJson(writer, value.count)
    writer.name("status")
    intAdapter.toJson(writer, value.status)
    writer.endObject()
  }
}
