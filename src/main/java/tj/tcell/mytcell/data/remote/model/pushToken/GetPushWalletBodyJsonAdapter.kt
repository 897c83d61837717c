/*
 * Converts between JSON and GetPushWalletBody, where both fields are non-null. fromJson collects
 * msisdn and fcm_token and throws as soon as either value is JSON null. After the object ends, it
 * throws if either key never appeared. toJson writes both keys in order through one shared String
 * adapter.
 */
package tj.tcell.mytcell.data.remote.model.pushToken

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class GetPushWalletBodyJsonAdapter(moshi: Moshi) : JsonAdapter<GetPushWalletBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("msisdn", "fcm_token")

  /**
   * One String adapter serves both fields, since msisdn and pushToken have the same type.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "msisdn")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("GetPushWalletBody").append(')') }

  override fun fromJson(reader: JsonReader): GetPushWalletBody {
    var localMsisdn: String? = null
    var localPushToken: String? = null
    // No bit mask is kept because neither property has a default; a missing key is an error
    // instead.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // msisdn
          localMsisdn = stringAdapter.fromJson(reader)
          // An explicit JSON null fails immediately, naming both the property and the JSON key in
          // the error.
          if (localMsisdn == null) {
            throw `Util`.unexpectedNull("msisdn", "msisdn", reader)
          }
        }
        1 -> {
          // fcm_token
          localPushToken = stringAdapter.fromJson(reader)
          if (localPushToken == null) {
            throw `Util`.unexpectedNull("pushToken", "fcm_token", reader)
          }
        }
      }
    }
    reader.endObject()
    // A key absent from the object leaves its local value null, so missingProperty is thrown here,
    // after the whole object has been read.
    return GetPushWalletBody(
        msisdn = localMsisdn ?: throw `Util`.missingProperty("msisdn", "msisdn", reader),
        pushToken = localPushToken ?: throw `Util`.missingProperty("pushToken", "fcm_token", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetPushWalletBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are always written, and their values are never null.
    writer.beginObject()
    writer.name("msisdn")
    stringAdapter.toJson(writer, value_.msisdn)
    writer.name("fcm_token")
    stringAdapter.toJson(writer, value_.pushToken)
    writer.endObject()
  }
}
