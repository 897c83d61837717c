/*
 * Reads and writes History as JSON with seven keys. fromJson matches each name against a fixed
 * option list and decodes values with two shared nullable adapters, one for strings and one for
 * integers. It clears one mask bit per key found. With every key present it calls the primary
 * constructor. Otherwise it passes the mask to Kotlin's default-argument constructor, which is
 * found by reflection and cached, so missing keys take their declared defaults. toJson writes all
 * seven keys in the same order.
 */
package tj.tcell.mytcell.data.remote.detalization

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HistoryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<History>() {
  /**
   * The index order here fixes both the when branches below and the mask bits, from 1 for comment
   * up to 64 for price.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("comment", "createdDate",
      "groupID", "msisdn", "path", "period", "price")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "comment")

  /**
   * The boxed Integer type lets groupID and price hold null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "groupID")

  @Volatile
  private var constructorRef: Constructor<History>? = null

  override fun fromJson(reader: JsonReader): History {
    var comment: String? = null
    var createdDate: String? = null
    var groupID: Int? = null
    var msisdn: String? = null
    var path: String? = null
    var period: String? = null
    var price: Int? = null
    // All bits start set, and each branch clears its own bit. After the loop, a set bit among the
    // low seven means that key was missing.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A key present in the input clears its bit even when the decoded value is null, so that
          // property keeps null rather than its default.
          comment = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          createdDate = stringAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          groupID = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          msisdn = stringAdapter.fromJson(reader)
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          path = stringAdapter.fromJson(reader)
          mask0 = mask0 and (16.inv())
        }
        5 -> {
          period = stringAdapter.fromJson(reader)
          mask0 = mask0 and (32.inv())
        }
        6 -> {
          price = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (64.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The value 127 covers the seven property bits. For example, if only comment and price arrive,
    // mask0 is ~65. Bits 2 through 32 remain set, so the else branch gives createdDate, groupID,
    // msisdn, path and period their defaults.
    if (mask0 == 127.inv()) {
      return History(
          comment = comment,
          createdDate = createdDate,
          groupID = groupID,
          msisdn = msisdn,
          path = path,
          period = period,
          price = price
      )
    } else {
      // The parameter list is the seven property types in declaration order, then the primitive
      // Int mask, then the marker type. Any change to History's properties must be mirrored here.
      val localConstructor: Constructor<History> = this.constructorRef ?:
          History::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
          Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).
          also { this.constructorRef = it }
      // The null passed last fills the marker parameter.
      return localConstructor.newInstance(
          comment,
          createdDate,
          groupID,
          msisdn,
          path,
          period,
          price,
          mask0,
          null
      )
    }
  }

  /**
   * A null model is rejected here, so callers that need to write null have to wrap this adapter
   * with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: History?) {
    if (value_ == null) {
      throw NullPointerException(
          "value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("comment")
    stringAdapter.toJson(writer, value_.comment)
    writer.name("createdDate")
    stringAdapter.toJson(writer, value_.createdDate)
    writer.name("groupID")
    nullableIntAdapter.toJson(writer, value_.groupID)
    writer.name("msisdn")
    stringAdapter.toJson(writer, value_.msisdn)
    writer.name("path")
    stringAdapter.toJson(writer, value_.path)
    writer.name("period")
    stringAdapter.toJson(writer, value_.period)
    writer.name("price")
    nullableIntAdapter.toJson(writer, value_.price)
    writer.endObject()
  }

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("History")
      append(')')
    }
}
