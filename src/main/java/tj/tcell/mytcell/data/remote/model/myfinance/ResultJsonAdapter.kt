/*
 * Reads and writes Result as a JSON object through Moshi. Each field goes through a nullable
 * String, Double or Any adapter that is fetched once from the Moshi instance. fromJson matches key
 * names against options by index and records in a bitmask which defaulted fields were seen. It
 * then calls the Result constructor directly, or calls the Kotlin defaults constructor, which is
 * found by reflection and cached in constructorRef. toJson writes all five fields in a fixed
 * order.
 */
package tj.tcell.mytcell.data.remote.model.myfinance

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Result>() {
  /**
   * Position in this list is the index that selectName returns, and the when branches in fromJson
   * rely on it: 0 is current_month and 4 is o_responce_id, so reordering the list breaks that
   * mapping.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("current_month", "err_code",
      "err_msg", "o_exit_location_id", "o_responce_id")

  /**
   * One adapter instance serves both String properties; the Double adapter below likewise serves
   * both errCode and oResponceId.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "currentMonth")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "errCode")

  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "oExitLocationId")

  @Volatile
  private var constructorRef: Constructor<Result>? = null

  /**
   * Capacity 28 is the exact length of GeneratedJsonAdapter(Result), 21 + 6 + 1 characters.
   */
  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Result").append(')') }

  override fun fromJson(reader: JsonReader): Result {
    var currentMonth: String? = null
    var errCode: Double? = null
    var errMsg: String? = null
    var oExitLocationId: Any? = null
    var oResponceId: Double? = null
    // Starts with every bit set; reading a defaulted field clears its bit: currentMonth 0x1,
    // errCode 0x2, errMsg 0x4, oResponceId 0x10. A key present with JSON null still clears the
    // bit, so that field stays null instead of taking its default.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            currentMonth = nullableStringAdapter.fromJson(reader)
            mask = mask and 0x1.inv() }
        1 -> {
            errCode = nullableDoubleAdapter.fromJson(reader)
            mask = mask and 0x2.inv() }
        2 ->{
            errMsg = nullableStringAdapter.fromJson(reader)
            mask = mask and 0x4.inv() }

        // oExitLocationId has no default, so it clears no bit and bit 0x8 stays set.
        3 -> {
            oExitLocationId = nullableAnyAdapter.fromJson(reader)
        }
        4 ->{
            oResponceId = nullableDoubleAdapter.fromJson(reader)
            mask = mask and 0x10.inv() }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe8 is -1 with bits 0x1, 0x2, 0x4 and 0x10 cleared, reached only when all four
    // defaulted keys appeared; the leftover bit 0x8 belongs to the field without a default.
    if (mask == 0xffffffe8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
         return Result(
          currentMonth = currentMonth,
          errCode = errCode,
          errMsg = errMsg,
          oExitLocationId = oExitLocationId,
          oResponceId = oResponceId
      )




    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST") var constructor = this.constructorRef

      if (constructor == null) {
              // The defaults constructor takes the five properties, then an Int mask whose set
              // bits select parameters to replace by defaults, then a marker; e.g. JSON lacking
              // err_msg yields mask 0xffffffec, so only errMsg becomes "".
              constructor = Result::class.java.getDeclaredConstructor(String::class.java,
              Double::class.javaObjectType, String::class.java, Any::class.java, Double::class.javaObjectType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
           }


      // null fills the marker parameter slot.
      return constructor.newInstance(currentMonth, errCode, errMsg, oExitLocationId,
          oResponceId, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: Result?) {
    // Null is rejected here, so callers writing nullable values need the nullSafe() wrapper to
    // handle null first.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Every property is written under its JSON name in the same order as options, with null values
    // passed on to the nullable adapters.
    writer.beginObject()
    writer.name("current_month")
    nullableStringAdapter.toJson(writer, value.currentMonth)
    writer.name("err_code")
    nullableDoubleAdapter.toJson(writer, value.errCode)
    writer.name("err_msg")
    nullableStringAdapter.toJson(writer, value.errMsg)
    writer.name("o_exit_location_id")
    nullableAnyAdapter.toJson(writer, value.oExitLocationId)
    writer.name("o_responce_id")
    nullableDoubleAdapter.toJson(writer, value.oResponceId)
    writer.endObject()
  }


}
