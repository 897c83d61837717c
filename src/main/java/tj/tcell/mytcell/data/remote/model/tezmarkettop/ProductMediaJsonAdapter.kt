/*
 * Reads and writes ProductMedia objects as JSON objects with the keys file_uri, id, is_default and
 * position. It uses one string adapter and one Int adapter, both taken from Moshi at construction.
 * fromJson collects values into nullable locals and skips unknown keys. It builds the object only
 * after the closing brace and fails if any of the four values is null or absent. toJson writes the
 * four keys in the same fixed order.
 */
package tj.tcell.mytcell.data.remote.model.tezmarkettop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProductMediaJsonAdapter(moshi: Moshi) : JsonAdapter<ProductMedia>() {
  /**
   * Indexes 0 to 3 here match the when branches in fromJson, so the key order must stay in step
   * with them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("file_uri", "id", "is_default",
      "position")

  private val fileUriAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "fileUri")

  /**
   * Shared by id, isDefault and position, which are all plain Ints.
   */
  private val idAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  /**
   * Capacity 34 matches the returned text: 21 prefix characters, 12 for ProductMedia and 1 closing
   * parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ProductMedia").append(')') }

  override fun toJson(writer: JsonWriter, value_: ProductMedia?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("file_uri")
    fileUriAdapter.toJson(writer, value_.fileUri)
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("is_default")
    idAdapter.toJson(writer, value_.isDefault)
    writer.name("position")
    idAdapter.toJson(writer, value_.position)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): ProductMedia {
    var fileUri: String? = null
    var id: Int? = null
    var isDefault: Int? = null
    var position: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          fileUri = fileUriAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileUri",
              "file_uri", reader)
        }
        1 -> {
          id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        2 -> {
          isDefault = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDefault",
              "is_default", reader)
        }
        3 -> {
          position = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
              "position", reader)
        }
        -1 -> {
          // Keys outside the options table give -1 and are dropped together with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checks run in argument order. With is_default missing, for example {"file_uri": "a", "id":
    // 1, "position": 0}, the fileUri and id checks pass and the error names isDefault.
    return ProductMedia(
        fileUri = fileUri ?: throw Util.missingProperty("fileUri", "file_uri", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        isDefault = isDefault ?: throw Util.missingProperty("isDefault", "is_default", reader),
        position = position ?: throw Util.missingProperty("position", "position", reader)
    )
  }
}
