/*
 * Converts between JSON and Result and requires four of its five keys to be present and non-null.
 * fromJson matches each key against options, decodes the value with the adapter for its type and
 * keeps it in a nullable local. After the object ends, any required local that is still null
 * raises missingProperty. toJson writes all five keys in a fixed order, including
 * o_exit_location_id when it is null.
 */
package tj.tcell.mytcell.data.remote.model.myfinance.listfinance

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ResultJsonAdapter(moshi: Moshi) : JsonAdapter<Result>() {
  private val options: Options = Options.of("current_month", "err_code", "err_msg",
      "o_exit_location_id", "o_responce_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "currentMonth")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "errCode")

  /**
   * Decodes o_exit_location_id as whatever JSON type arrives, so the property can hold any decoded
   * value or null.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "oExitLocationId")

  public override fun fromJson(reader: JsonReader): Result {
    var currentMonth: String? = null
    var errCode: Double? = null
    var errMsg: String? = null
    var oExitLocationId: Any? = null
    var oResponceId: Double? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required key fails here at once with unexpectedNull, rather
        // than later as a missing property.
        0 -> currentMonth = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentMonth", "current_month", reader)
        // doubleAdapter reads any JSON number as a Double, so an err_code of 0 becomes 0.0.
        1 -> errCode = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errCode", "err_code", reader)
        2 -> errMsg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errMsg", "err_msg", reader)
        3 -> oExitLocationId = nullableAnyAdapter.fromJson(reader)
        4 -> oResponceId = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("oResponceId", "o_responce_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required local is still null here only if its key never appeared, which is the case
    // missingProperty reports. oExitLocationId has no such check and stays null when absent.
    return Result(
        currentMonth = currentMonth ?: throw Util.missingProperty("currentMonth", "current_month", reader),
        errCode = errCode ?: throw Util.missingProperty("errCode", "err_code", reader),
        errMsg = errMsg ?: throw Util.missingProperty("errMsg", "err_msg", reader),
        oExitLocationId = oExitLocationId,
        oResponceId = oResponceId ?: throw Util.missingProperty("oResponceId",
            "o_responce_id", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Result?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("current_month")
    stringAdapter.toJson(writer, value_.currentMonth)
    writer.name("err_code")
    doubleAdapter.toJson(writer, value_.errCode)
    writer.name("err_msg")
    stringAdapter.toJson(writer, value_.errMsg)
    writer.name("o_exit_location_id")
    nullableAnyAdapter.toJson(writer, value_.oExitLocationId)
    writer.name("o_responce_id")
    doubleAdapter.toJson(writer, value_.oResponceId)
    writer.endObject()
  }

  public override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Result").append(')') }
}
