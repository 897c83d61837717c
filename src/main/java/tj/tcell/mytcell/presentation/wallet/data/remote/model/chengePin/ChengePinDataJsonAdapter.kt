/*
 * Reads and writes ChengePinData as a JSON object. The nested data key goes through the Data
 * adapter obtained from moshi, and message and status share one String adapter. A missing key
 * falls back to its constructor default, tracked in a bit mask. A key that is present with a JSON
 * null fails instead.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.chengePin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ChengePinDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChengePinData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "message", "status")

  private val dataAdapter: JsonAdapter<Data> = moshi.adapter(Data::class.java, emptySet(), "data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  @Volatile
  private var constructorRef: Constructor<ChengePinData>? = null

  public override fun fromJson(reader: JsonReader): ChengePinData {
    var data: Data? = null
    var message: String? = null
    var status: String? = null
    // Bits 0, 1 and 2 stand for data, message and status, and a bit that is still set means that
    // key never appeared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null throws here because the property is non-null, whereas a missing key only
          // leaves its bit set.
          data = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -8 is 0xfffffff8, the mask once all three low bits are cleared. At that point every local
    // was assigned a non-null value, which is why the !! calls below hold.
    return if (mask0 == -8) {
      ChengePinData(
          data = data!!,
          message = message!!,
          status = status!!,
      )
    } else {
      // Example: a body with only status gives mask0 = -1 and 0xfffffffb = -5, so the constructor
      // fills data with Data() and message with an empty string.
      val localConstructor: Constructor<ChengePinData> = this.constructorRef ?:
          ChengePinData::class.java.getDeclaredConstructor(Data::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The trailing null fills the marker parameter, which only serves to tell this constructor
      // apart from the others.
      localConstructor.newInstance(
          data,
          message,
          status,
          mask0,
          null,
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: ChengePinData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    // The nested Data is written through its own adapter, so its layout matches what fromJson
    // reads back.
    dataAdapter.toJson(writer, value.data)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.endObject()
  }

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ChengePinData").append(')') }
}
