/*
 * Converts BSSSS values to and from JSON objects with the keys err_code, err_msg,
 * exit_location_id, responce_id and stat_id through Moshi. Writing emits all five keys in a fixed
 * order. Reading stores each recognised key in a nullable local, then builds a BSSSS only when all
 * five were present. One Int adapter serves the four numeric fields and one String adapter serves
 * err_msg.
 */
package tj.tcell.mytcell.presentation.detailservices

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class BSSSSJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BSSSS>() {
  /**
   * The indices 0 to 4 of these names are the branch labels in fromJson, so reordering them here
   * means reordering those branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("err_code", "err_msg",
      "exit_location_id", "responce_id", "stat_id")

  /**
   * The "errCode" label only tags this lookup; the same adapter reads and writes exitLocationId,
   * responceId and statId as well.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
      emptySet(), "errCode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "errMsg")

  public override fun toJson(writer: JsonWriter, value_: BSSSS?) {
    // A null BSSSS is rejected outright; writing nullable values needs the nullSafe wrapper named
    // in the message.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("err_code")
    intAdapter.toJson(writer, value_.errCode)
    writer.name("err_msg")
    stringAdapter.toJson(writer, value_.errMsg)
    writer.name("exit_location_id")
    intAdapter.toJson(writer, value_.exitLocationId)
    writer.name("responce_id")
    intAdapter.toJson(writer, value_.responceId)
    writer.name("stat_id")
    intAdapter.toJson(writer, value_.statId)
    writer.endObject()
  }

  public override fun fromJson(reader: JsonReader): BSSSS {
    var errCode: Int? = null
    var errMsg: String? = null
    var exitLocationId: Int? = null
    var responceId: Int? = null
    var statId: Int? = null
    reader.beginObject()
    // A repeated key overwrites the earlier value, so the last occurrence wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          errCode = intAdapter.fromJson(reader)
          // An explicit JSON null fails here at once, while an absent key fails only after the
          // loop as a missing property.
          if (errCode == null) {
            throw Util.unexpectedNull("errCode", "err_code", reader)
          }
        }
        1 -> {
          errMsg = stringAdapter.fromJson(reader)
          if (errMsg == null) {
            throw Util.unexpectedNull("errMsg", "err_msg", reader)
          }
        }
        2 -> {
          exitLocationId = intAdapter.fromJson(reader)
          if (exitLocationId == null) {
            throw Util.unexpectedNull("exitLocationId", "exit_location_id", reader)
          }
        }
        3 -> {
          responceId = intAdapter.fromJson(reader)
          if (responceId == null) {
            throw Util.unexpectedNull("responceId", "responce_id", reader)
          }
        }
        4 -> {
          statId = intAdapter.fromJson(reader)
          if (statId == null) {
            throw Util.unexpectedNull("statId", "stat_id", reader)
          }
        }
        -1 -> {
          // Keys outside the five options give -1 and are skipped with their values, so extra
          // fields do not stop parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    var result_: BSSSS? = null
    // Checks run in field order, so if err_code and stat_id are both absent the error names
    // errCode.
    errCode.let {
      if (it == null) {
        throw Util.missingProperty("errCode", "err_code", reader)
      } else {
        errMsg.let {
          if (it == null) {
            throw Util.missingProperty("errMsg", "err_msg", reader)
          } else {
            exitLocationId.let {
              if (it == null) {
                throw Util.missingProperty("exitLocationId", "exit_location_id", reader)
              } else {
                responceId.let {
                  if (it == null) {
                    throw Util.missingProperty("responceId", "responce_id", reader)
                  } else {
                    statId.let {
                      if (it == null) {
                        throw Util.missingProperty("statId", "stat_id", reader)
                      } else {
                        result_ = BSSSS(
                          errCode = errCode!!,
                          errMsg = errMsg!!,
                          exitLocationId = exitLocationId!!,
                          responceId = responceId!!,
                          statId = statId!!
                        )
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Every branch above either throws or assigns result_, so it is non-null here.
    return result_!!
  }

  public override fun toString(): String = "GeneratedJsonAdapter(BSSSS)"
}
