/*
 * Converts Results to and from a JSON object with the err_code, err_msg, o_exit_location_id and
 * o_responce_id keys. fromJson records in mask0 which of the two defaulted properties, errCode and
 * oResponceId, were present. It builds Results directly when both were present, and otherwise goes
 * through a cached reflective constructor that applies their defaults of 0.
 */
package tj.tcell.mytcell.data.remote.model.detalization

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResultsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Results>() {
  private val options: JsonReader.Options = JsonReader.Options.of("err_code",
      "err_msg", "o_exit_location_id", "o_responce_id")

  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "errCode")

  /**
   * Used for both err_msg and o_exit_location_id, whose JSON shape is not fixed; the value comes
   * back as whatever Moshi's Object adapter produces, such as a map, list, string, double or
   * boolean.
   */
  private val anyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "errMsg")

  @Volatile
  private var constructorRef: Constructor<Results>? = null

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Results").append(')') }

  override fun fromJson(reader: JsonReader): Results {
    var errCode: Int? = null
    var errMsg: Any? = null
    var oExitLocationId: Any? = null
    var oResponceId: Int? = null
    // Only bit 0 (errCode) and bit 3 (oResponceId) are ever cleared, one for each property with a
    // default; errMsg and oExitLocationId have no bit and stay null when absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          errCode = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> errMsg = anyAdapter.fromJson(reader)
        2 -> oExitLocationId = anyAdapter.fromJson(reader)
        3 -> {
          oResponceId = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff6 is every bit set except bits 0 and 3, which means both defaulted keys were
    // present, even if their value was JSON null.
    return if (mask0 == 0xfffffff6.toInt()) {
      Results(
        errCode = errCode,
        errMsg = errMsg,
        oExitLocationId = oExitLocationId,
        oResponceId = oResponceId
      )
    } else {
      // For example, {"err_code": 5} leaves mask0 = 0xfffffffe, so bit 3 stays set and the
      // constructor sets oResponceId to its default 0 while errCode is 5. The constructor is
      // looked up once and kept in constructorRef.
      val localConstructor: Constructor<Results> = this.constructorRef ?:
          Results::class.java.getDeclaredConstructor(Integer::class.javaObjectType, Any::class.java,
          Any::class.java, Integer::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          errCode,
          errMsg,
          oExitLocationId,
          oResponceId,
          mask0,
          null
      )
    }
  }

  /**
   * All four keys are always written in a fixed order, and a null Results throws instead of being
   * written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value: Results?) {
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("err_code")
      intAdapter.toJson(writer, value.errCode)
      writer.name("err_msg")
      anyAdapter.toJson(writer, value.errMsg)
      writer.name("o_exit_location_id")
      anyAdapter.toJson(writer, value.oExitLocationId)
      writer.name("o_responce_id")
      intAdapter.toJson(writer, value.oResponceId)
      writer.endObject()
  }
}
