/*
 * Reads and writes MerchantInfo with Moshi, mapping the capitalised keys Address, Kassa and Store
 * to the three properties. Unlike the QR body, these properties are non-null, so a JSON null fails
 * while an absent key keeps its empty default.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.qrInfo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MerchantInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MerchantInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("Address", "Kassa", "Store")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "address")

  override fun fromJson(reader: JsonReader): MerchantInfo {
    reader.beginObject()
    var address: String = ""
    var kassa: String = ""
    var store: String = ""
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here throws through Util.unexpectedNull, whose message names both the
        // property and the JSON key; the same holds for Kassa and Store.
        0 -> address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address",
            "Address", reader)
        1 -> kassa = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kassa", "Kassa",
            reader)
        2 -> store = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("store", "Store",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MerchantInfo(
        address = address,
        kassa = kassa,
        store = store
    )
  }

  override fun toJson(writer: JsonWriter, value: MerchantInfo?) {
    // A null MerchantInfo cannot be written directly; callers needing null must wrap this adapter
    // with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Address")
    stringAdapter.toJson(writer, value.address)
    writer.name("Kassa")
    stringAdapter.toJson(writer, value.kassa)
    writer.name("Store")
    stringAdapter.toJson(writer, value.store)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(MerchantInfo)"
}
