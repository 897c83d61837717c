/*
 * Converts HasPasswordData to and from a JSON object with `data`, `message` and `status` keys. The
 * nested object goes through the Data adapter, and both strings go through one shared String
 * adapter. fromJson clears one mask bit per key it reads. When all three keys were read, it uses
 * the primary constructor. Otherwise it uses a synthetic constructor, found by reflection and
 * cached, which applies defaults for the missing keys. A key that is present with a null value
 * throws instead of falling back to its default.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.password

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A `JsonAdapter` for [HasPasswordData].
 */
@Suppress("unused")
public class HasPasswordDataJsonAdapter(moshi: Moshi) : JsonAdapter<HasPasswordData>() {
  /**
   * Option indexes 0, 1 and 2 match the when branches below and the mask bits 1, 2 and 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "message", "status")

  private val dataAdapter: JsonAdapter<Data> = moshi.adapter(Data::class.java, emptySet(),
      "data")

  /**
   * This one adapter is shared by both message and status.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  @Volatile
  private var constructorCache: Constructor<HasPasswordData>? = null

  override fun fromJson(reader: JsonReader): HasPasswordData {
    var data_: Data? = null
    var message: String? = null
    var status: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          val data_Value = dataAdapter.fromJson(reader)
          if (data_Value == null) {
            throw Util.unexpectedNull("data_", "data", reader)
          } else {
            data_ = data_Value
          }

          mask0 = mask0 and 1.inv()
        }
        1 -> {
          val messageValue = stringAdapter.fromJson(reader)
          if (messageValue == null) {
            throw Util.unexpectedNull("message", "message", reader)
          } else {
            message = messageValue
          }

          mask0 = mask0 and 2.inv()
        }
        2 -> {
          val statusValue = stringAdapter.fromJson(reader)
          if (statusValue == null) {
            throw Util.unexpectedNull("status", "status", reader)
          } else {
            status = statusValue
          }

          mask0 = mask0 and 4.inv()
        }
      }
    }
    reader.endObject()
    // -8 is -1 with bits 1, 2 and 4 cleared; if only message and status arrive, mask0 is -7 and
    // the defaults path supplies Data().
    if (mask0 == -8) {
      return HasPasswordData(
          data = data_!!,
          message = message!!,
          status = status!!
      )
    } else {
      // Not every property was read: the synthetic constructor fills in the defaults.
      val localConstructor: Constructor<HasPasswordData> = this.constructorCache
          ?: HasPasswordData::class.java.getDeclaredConstructor(Data::class.java,
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorCache = it }
      // The mask tells the synthetic constructor which arguments were not read, and it substitutes
      // their defaults for the nulls passed in those slots.
      return localConstructor.newInstance(
          data_,
          message,
          status,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: HasPasswordData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value.data)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(HasPasswordData)"
}
