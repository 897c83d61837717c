/*
 * Reads and writes WalletMainPageModel as a JSON object with the keys message, response and
 * status. One String adapter handles both message and status, while the nested value goes through
 * a Response adapter from the same Moshi instance. Parsing fills nullable locals in any key order,
 * skips unknown keys and builds the model once the object is closed.
 */
package tj.tcell.wallet.data.remote.model.main

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WalletMainPageModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WalletMainPageModel>() {
  /**
   * The position of each name sets its when branch in fromJson: 0 is message, 1 is response and 2
   * is status.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message", "response", "status")

  /**
   * Used for both message and status, because both are plain String fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  private val responseAdapter: JsonAdapter<Response> = moshi.adapter(Response::class.java,
      emptySet(), "response")

  public override fun toJson(writer: JsonWriter, value: WalletMainPageModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.name("response")
    responseAdapter.toJson(writer, value.response)
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.endObject()
  }

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("WalletMainPageModel").append(')') }

  public override fun fromJson(reader: JsonReader): WalletMainPageModel {
    var message: String? = null
    var response: Response? = null
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
              "message", reader)
        }
        1 -> {
          response = responseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("response",
              "response", reader)
        }
        2 -> {
          status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Calling skipName and then skipValue drops both the unknown key and its whole value,
          // including any nested object or array, so extra fields do not stop parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any key missing from the input leaves its local null, so missingProperty throws; for
    // example, an object with only message and status fails on response.
    return WalletMainPageModel(
        message = message ?: throw Util.missingProperty("message", "message", reader),
        response = response ?: throw Util.missingProperty("response", "response", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }
}
