/*
 * Reads and writes ConnectDnboPackageModel as a JSON object holding one optional boolean status.
 * fromJson skips unknown keys, accepts true, false or null for status, and tracks in a mask
 * whether the key appeared. toJson writes the key even when status is null.
 */
package tj.tcell.mytcell.data.remote.model.dnbo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConnectDnboPackageModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ConnectDnboPackageModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(),
      "status")

  @Volatile
  private var cachedConstructor: Constructor<ConnectDnboPackageModel>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(ConnectDnboPackageModel)") }

  override fun fromJson(reader: JsonReader): ConnectDnboPackageModel {
    // An explicit null and a missing key both end with status null, since the declared default is
    // also null.
    var status0: Boolean? = null 
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          status0 = nullableBooleanAdapter.fromJson(reader)

          mask0 = mask0 and (1.inv()) 
        }
        else -> null
      }
    }
    reader.endObject()
    // Every property read: primary constructor; otherwise the defaults constructor fills the rest
    return if (mask0 == -2)  
        ConnectDnboPackageModel(
            status = status0
        )
        else  
        (cachedConstructor ?:
        ConnectDnboPackageModel::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).
            also { cachedConstructor = it }).newInstance( status0, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: ConnectDnboPackageModel?) {
    // Null models are refused here; wrapping the adapter with nullSafe() handles them before this
    // point.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    nullableBooleanAdapter.toJson(writer, value.status)
    writer.endObject()
  }
}
