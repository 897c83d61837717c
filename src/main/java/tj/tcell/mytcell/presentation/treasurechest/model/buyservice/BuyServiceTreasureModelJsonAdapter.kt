/*
 * Reads and writes BuyServiceTreasureModel as a JSON object with six snake_case keys. fromJson
 * walks the object once and matches each key by its index in options. It decodes each value
 * through a delegate adapter and builds the model after endObject. toJson emits the six keys in a
 * fixed order. Delegates are shared by type: the Int adapter serves errCode and statId, and the
 * String adapter serves errMsg and requestMethod.
 */
package tj.tcell.mytcell.presentation.treasurechest.model.buyservice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BuyServiceTreasureModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<BuyServiceTreasureModel>() {
  /**
   * Positions 0 to 5 are the indexes the when branches in fromJson switch on, so reordering these
   * keys means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("err_code", "err_msg",
      "is_gprs_reset", "request_method", "responce_id", "stat_id")

  private val errCodeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "errCode")

  private val errMsgAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "errMsg")

  private val isGprsResetAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isGprsReset")

  /**
   * It is requested for Any, so responce_id decodes as whatever Moshi's untyped decoding produces
   * for that JSON value.
   */
  private val responceIdAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "responceId")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("BuyServiceTreasureModel").append(')')
    }

  /**
   * The required fields start as null so the code can tell which keys were seen. responceId has no
   * such check, so an absent responce_id and a JSON null both give null.
   */
  override fun fromJson(reader: JsonReader): BuyServiceTreasureModel {
    var errCode: Int? = null
    var errMsg: String? = null
    var isGprsReset: Boolean? = null
    var requestMethod: String? = null
    var responceId: Any? = null
    var statId: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> errCode = errCodeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("errCode", "err_code", reader)
        1 -> errMsg = errMsgAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errMsg",
            "err_msg", reader)
        2 -> isGprsReset = isGprsResetAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isGprsReset", "is_gprs_reset", reader)
        3 -> requestMethod = errMsgAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("requestMethod", "request_method", reader)
        // There is no null check, unlike the other branches, so a JSON null is stored as it is.
        4 -> responceId = responceIdAdapter.fromJson(reader)
        5 -> statId = errCodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statId",
            "stat_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value is skipped along with the name, which keeps unknown keys, nested objects
          // included, from breaking the loop.
          reader.skipValue()
        }
      }
    }
    // Absent required keys are reported only after the whole object is read. The arguments below
    // are evaluated in order, so the first one missing wins: if both err_code and stat_id are
    // absent, the error names errCode.
    reader.endObject()
    return BuyServiceTreasureModel(
        errCode = errCode ?: throw Util.missingProperty("errCode", "err_code", reader),
        errMsg = errMsg ?: throw Util.missingProperty("errMsg", "err_msg", reader),
        isGprsReset = isGprsReset ?: throw Util.missingProperty("isGprsReset", "is_gprs_reset",
            reader),
        requestMethod = requestMethod ?: throw Util.missingProperty("requestMethod",
            "request_method", reader),
        responceId = responceId,
        statId = statId ?: throw Util.missingProperty("statId", "stat_id", reader)
    )
  }

  /**
   * A null model is rejected, so writing nullable values needs the adapter wrapped with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: BuyServiceTreasureModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("err_code")
    errCodeAdapter.toJson(writer, value_.errCode)
    writer.name("err_msg")
    errMsgAdapter.toJson(writer, value_.errMsg)
    writer.name("is_gprs_reset")
    isGprsResetAdapter.toJson(writer, value_.isGprsReset)
    writer.name("request_method")
    errMsgAdapter.toJson(writer, value_.requestMethod)
    writer.name("responce_id")
    responceIdAdapter.toJson(writer, value_.responceId)
    writer.name("stat_id")
    errCodeAdapter.toJson(writer, value_.statId)
    writer.endObject()
  }
}
