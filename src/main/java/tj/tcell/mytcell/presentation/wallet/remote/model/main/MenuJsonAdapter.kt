/*
 * Converts Menu to and from a JSON object for Moshi. fromJson matches each key against a fixed
 * name table, stores the value in a nullable local, then builds Menu only if all six keys were
 * seen. toJson writes the six keys in a fixed order. One String adapter and one Int adapter handle
 * every value.
 */
package tj.tcell.mytcell.presentation.wallet.remote.model.main

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class MenuJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Menu>() {
  /**
   * The position of each name sets its branch number in fromJson: icon is 0, id 1, through url 5,
   * so reordering this list without the branches would swap fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("icon", "id",
      "priority", "title", "type", "url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "icon")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  /**
   * Capacity 26 equals the result's length: 21 for the prefix with its parenthesis, 4 for Menu and
   * 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Menu").append(')') }

  override fun fromJson(reader: JsonReader): Menu {
    var icon: String? = null
    var id: Int? = null
    var priority: Int? = null
    var title: String? = null
    var type: Int? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matched index into options, or -1 for an unknown key; a repeated
      // key is read again and its last value wins.
      when (reader.selectName(options)) {
        // An explicit JSON null fails here, apart from an absent key, which fails after the loop.
        0 -> icon = stringAdapter.fromJson(reader) ?: throw unexpectedNull("icon", "icon", reader)
        1 -> id = intAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        2 -> priority = intAdapter.fromJson(reader) ?: throw unexpectedNull("priority", "priority",
            reader)
        3 -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)
        4 -> type = intAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
        5 -> url = stringAdapter.fromJson(reader) ?: throw unexpectedNull("url", "url", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checks run in constructor order, so an empty object reports icon as missing.
    return Menu(
        icon = icon ?: throw missingProperty("icon", "icon", reader),
        id = id ?: throw missingProperty("id", "id", reader),
        priority = priority ?: throw missingProperty("priority", "priority", reader),
        title = title ?: throw missingProperty("title", "title", reader),
        type = type ?: throw missingProperty("type", "type", reader),
        url = url ?: throw missingProperty("url", "url", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Menu?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in this order whatever order they were read in.
    writer.beginObject()
    writer.name("icon")
    stringAdapter.toJson(writer, value.icon)
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("priority")
    intAdapter.toJson(writer, value.priority)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("type")
    intAdapter.toJson(writer, value.type)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.endObject()
  }
}
