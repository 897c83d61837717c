/*
 * Reads and writes QrInfoData with Moshi, handing the nested MerchantInfo object to whichever
 * adapter Moshi resolves for that type. ResultCode and ResultDescription must be non-null when
 * present, while MerchantInfo may be null. Keys absent from the input leave the defaults of 0, an
 * empty string and an empty MerchantInfo.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.qrInfo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class QrInfoDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<QrInfoData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ResultCode", "ResultDescription",
      "MerchantInfo")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "resultCode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "resultDescription")

  private val merchantInfoAdapter: JsonAdapter<MerchantInfo?> =
      moshi.adapter(MerchantInfo::class.java, emptySet(), "merchantInfo")

  override fun fromJson(reader: JsonReader): QrInfoData {
    reader.beginObject()
    var resultCode: Int = 0
    var resultDescription: String = ""
    // Starts as an empty MerchantInfo to match the class default, so a response without the key
    // still gives non-null merchant details.
    var merchantInfo: MerchantInfo? = MerchantInfo()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> resultCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resultCode",
            "ResultCode", reader)
        1 -> resultDescription = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("resultDescription", "ResultDescription", reader)
        // No null check follows, so whatever the nested adapter returns, including null, replaces
        // the default; for {"ResultCode": 0} alone it stays an empty MerchantInfo.
        2 -> merchantInfo = merchantInfoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return QrInfoData(
        resultCode = resultCode,
        resultDescription = resultDescription,
        merchantInfo = merchantInfo
    )
  }

  override fun toJson(writer: JsonWriter, value: QrInfoData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ResultCode")
    intAdapter.toJson(writer, value.resultCode)
    writer.name("ResultDescription")
    stringAdapter.toJson(writer, value.resultDescription)
    writer.name("MerchantInfo")
    // merchantInfo may be null here; it is handed to merchantInfoAdapter unchecked, unlike the
    // top-level value.
    merchantInfoAdapter.toJson(writer, value.merchantInfo)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(QrInfoData)"
}
