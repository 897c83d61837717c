/*
 * Converts Month to and from a JSON object with Moshi. fromJson reads the object's keys and
 * matches each against the options table by index. It hands each value to one of two shared Int?
 * or String? adapters and clears that key's bit in a mask. The final mask decides whether Month is
 * built directly or through its default-filling constructor, which is found by reflection once and
 * then cached. toJson writes all ten keys in a fixed order.
 */
package tj.tcell.mytcell.presentation.yandexplus.test

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MonthJsonAdapter(moshi: Moshi) : JsonAdapter<Month>() {
  /**
   * A name's position here is its branch number in fromJson's when, so reordering these strings
   * means renumbering the branches and their mask bits together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("available", "icon_serv", "inv_cur",
      "new_serv", "period", "price", "priority", "serv_id", "serv_name", "serv_type_id")

  /**
   * One Int? adapter serves all five integer fields; the trailing name is what Moshi reports in
   * error messages.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "available")

  /**
   * Shared by all five String fields in both directions.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "iconServ")

  @Volatile
  private var constructor: Constructor<Month>? = null

  override fun fromJson(reader: JsonReader): Month {
    var available: Int? = null
    var iconServ: String? = null
    var invCur: String? = null
    var newServ: Int? = null
    var period: String? = null
    var price: String? = null
    var priority: Int? = null
    var servId: Int? = null
    var servName: String? = null
    var servTypeId: Int? = null
    // All bits start set, and each recognised key clears its own bit (available is bit 0 through
    // servTypeId at bit 9), so a bit still set afterwards marks an absent property. A repeated key
    // clears the same bit again, and its later value wins.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          available = integerAdapter.fromJson(reader)
          // 0xfffffffe has only bit 0 clear, so available counts as present even when its JSON
          // value was null.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          iconServ = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          invCur = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          newServ = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          period = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          price = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          priority = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          servId = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          servName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          servTypeId = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested objects or arrays included, so the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffc00 has exactly bits 0 to 9 clear, meaning all ten keys were seen, so the plain
    // constructor takes the values as read. Example: JSON lacking only price leaves bit 5 set,
    // giving 0xfffffc20 and the else branch.
    return if (mask0 == 0xfffffc00.toInt()) {
      Month(
          available = available,
          iconServ = iconServ,
          invCur = invCur,
          newServ = newServ,
          period = period,
          price = price,
          priority = priority,
          servId = servId,
          servName = servName,
          servTypeId = servTypeId
      )
    } else {
      // Properties missing from the JSON get their defaults through the synthetic constructor.
      val localConstructor: Constructor<Month> = this.constructor ?:
          Month::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          String::class.java, String::class.java, Int::class.javaObjectType, String::class.java,
          String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
          String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructor = it }
      // Set bits in mask0 tell the constructor which arguments to replace with their declared
      // defaults; the trailing null fills the marker slot. For a missing price, the null passed is
      // ignored and price becomes an empty string.
      localConstructor.newInstance(available, iconServ, invCur, newServ, period, price, priority,
          servId, servName, servTypeId, mask0, null)
    }
  }

  /**
   * A null Month throws instead of producing JSON null; callers that need null output must wrap
   * this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: Month?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each field is written even when null; whether a null pair is emitted or dropped depends on
    // the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("available")
    integerAdapter.toJson(writer, value_.available)
    writer.name("icon_serv")
    stringAdapter.toJson(writer, value_.iconServ)
    writer.name("inv_cur")
    stringAdapter.toJson(writer, value_.invCur)
    writer.name("new_serv")
    integerAdapter.toJson(writer, value_.newServ)
    writer.name("period")
    stringAdapter.toJson(writer, value_.period)
    writer.name("price")
    stringAdapter.toJson(writer, value_.price)
    writer.name("priority")
    integerAdapter.toJson(writer, value_.priority)
    writer.name("serv_id")
    integerAdapter.toJson(writer, value_.servId)
    writer.name("serv_name")
    stringAdapter.toJson(writer, value_.servName)
    writer.name("serv_type_id")
    integerAdapter.toJson(writer, value_.servTypeId)
    writer.endObject()
  }

  /**
   * Returns a fixed label naming Month; 27 is only the StringBuilder's starting capacity.
   */
  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Month").append(')') }
}
