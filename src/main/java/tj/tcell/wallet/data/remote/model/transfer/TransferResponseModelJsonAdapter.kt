/*
 * Converts TransferResponseModel to and from a JSON object through Moshi, using the keys message,
 * response and status. fromJson reads the keys in any order into local variables, skips unknown
 * keys, and then builds the model. It throws on an explicit JSON null and on a key that never
 * appeared. toJson always writes all three keys in a fixed order. The string adapter is shared by
 * message and status, and a nested adapter handles Response.
 */
package tj.tcell.wallet.data.remote.model.transfer

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@StabilityInferred(parameters = 0)
public class TransferResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<TransferResponseModel>()
    {
  /**
   * The order of the names sets the indices that selectName returns in fromJson: message is 0,
   * response is 1 and status is 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message", "response",
      "status")

  /**
   * One adapter serves both message and status, since both are strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  private val responseAdapter: JsonAdapter<Response> = moshi.adapter(Response::class.java,
      emptySet(), "response")

  override fun toString(): String = "GeneratedJsonAdapter(TransferResponseModel)"

  override fun fromJson(reader: JsonReader): TransferResponseModel {
    var message: String? = null
    var response: Response? = null
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any key outside options. For example, {"extra":1} is dropped by
      // nextName followed by skipValue, so extra keys never cause a failure.
      when (reader.selectName(options)) {
        // An explicit null here throws at once, so a local stays null only when its key is absent.
        // A repeated key keeps its last value.
        0 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        1 -> response = responseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("response",
            "response", reader)
        2 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        -1 -> {
          reader.nextName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any key missing from the object leaves its local null, and missingProperty then throws
    // instead of building a partial model.
    return TransferResponseModel(
        message = message ?: throw Util.missingProperty("message", "message", reader),
        response = response ?: throw Util.missingProperty("response", "response", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: TransferResponseModel?) {
    // A null value throws here, so callers that need null output must wrap the adapter with
    // nullSafe().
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
}
