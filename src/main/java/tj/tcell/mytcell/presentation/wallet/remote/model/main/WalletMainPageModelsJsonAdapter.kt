/*
 * Converts the wallet main-page JSON object with message, response and status into a
 * WalletMainPageModels and back. fromJson accepts the keys in any order, while toJson writes them
 * in a fixed order. All three fields are required and must be non-null in both directions.
 */
package tj.tcell.mytcell.presentation.wallet.remote.model.main

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class WalletMainPageModelsJsonAdapter(moshi: Moshi) :
    JsonAdapter<WalletMainPageModels>() {

  /**
   * The position of each name in this list is the index that the when branches in fromJson match:
   * 0 is message, 1 is response and 2 is status.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message", "response", "status")

  /**
   * This adapter is also used for status, because both fields are plain strings.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "message")

  private val responseAdapter: JsonAdapter<Response> =
      moshi.adapter(Response::class.java, emptySet(), "response")

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("WalletMainPageModels").append(')') }

  public override fun fromJson(reader: JsonReader): WalletMainPageModels {
    var message: String? = null
    var response: Response? = null
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here and names the field. A duplicate key overwrites the
        // earlier value.
        0 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)

        1 -> response = responseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("response",
            "response", reader)

        2 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local at null, so it fails here and no partial model is
    // built.
    return WalletMainPageModels(
        message = message ?: throw Util.missingProperty("message", "message", reader),
        response = response ?: throw Util.missingProperty("response", "response", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: WalletMainPageModels?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in declaration order, whatever order they had when read.
    writer.beginObject()
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.name("response")
    responseAdapter.toJson(writer, value.response)
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.endObject()
  }
}
