/*
 * Converts MerchantInfo to and from a JSON object with the keys Address, Kassa and Store, using
 * one nullable String adapter for all three values. While reading, a bit mask records which keys
 * appeared. If all three keys appeared, the primary constructor is called. Otherwise the synthetic
 * defaults constructor is looked up by reflection, cached, and passed the mask so it knows which
 * parameters take their declared defaults. Writing emits the three keys in a fixed order.
 */
package tj.tcell.wallet.data.remote.model.qr

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class MerchantInfoJsonAdapter(moshi: Moshi) : JsonAdapter<MerchantInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
    "Address",
    "Kassa",
    "Store",
  )

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "address")

  @Volatile
  private var constructorRef: Constructor<MerchantInfo>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("MerchantInfo").append(')') }

  override fun fromJson(reader: JsonReader): MerchantInfo {
    var address: String? = null
    var kassa: String? = null
    var store: String? = null
    // Starts with every bit set; clearing bit 0, 1 or 2 marks Address, Kassa or Store as present,
    // even when the value is JSON null, so an explicit null is kept instead of the empty-string
    // default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          address = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 0).inv()
        }

        1 -> {
          kassa = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 1).inv()
        }

        2 -> {
          store = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 2).inv()
        }

        -1 -> {
          // Names outside the options table are skipped together with their values, so extra
          // response fields are ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means exactly the low three bits were cleared, so all keys were read; with only
    // Kassa present the mask is 0xfffffffd and the defaults path runs.
    if (mask == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return MerchantInfo(
        address = address,
        kassa = kassa,
        store = store
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<MerchantInfo> = this.constructorRef ?:
          MerchantInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // Set mask bits tell the defaults constructor which arguments to replace. In the Kassa-only
      // example, Address and Store become empty strings while Kassa keeps the value that was read.
      // The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          address,
          kassa,
          store,
          mask,
    null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MerchantInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Address")
    nullableStringAdapter.toJson(writer, value_.address)
    writer.name("Kassa")
    nullableStringAdapter.toJson(writer, value_.kassa)
    writer.name("Store")
    nullableStringAdapter.toJson(writer, value_.store)
    writer.endObject()
  }
}
