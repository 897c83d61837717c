/*
 * Maps FinanceDelail to and from a JSON object with the keys event_name, event_type, row_cursor
 * and summ. fromJson reads the keys in any order, skips unknown ones and tracks in mask0 which of
 * the four it has seen. It then uses the direct constructor when all four were present, or
 * otherwise a reflected synthetic constructor, cached in constructorRef, that applies the declared
 * defaults for the missing ones. toJson writes the four keys back with the same adapters.
 */
package tj.tcell.mytcell.data.remote.model.myfinance

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FinanceDelailJsonAdapter(moshi: Moshi) : JsonAdapter<FinanceDelail>() {
  override fun toString(): String {
    return buildString(capacity = 35) {
      append("GeneratedJsonAdapter")
      append('(')
      append("FinanceDelail")
      append(')')
    }.toString()
  }

  private val options: JsonReader.Options = JsonReader.Options.of("event_name", "event_type", "row_cursor",
      "summ")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "eventName")

  /**
   * Reused for both event_type and row_cursor; boxed so either may be null.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "eventType")

  /**
   * Boxed Double, so a JSON null for summ reads as null rather than failing.
   */
  private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "summ")

  /**
   * Cached after the first lookup; Volatile makes the stored reference visible across threads.
   */
  @Volatile
  private var constructorRef: Constructor<FinanceDelail>? = null

  override fun fromJson(reader: JsonReader): FinanceDelail {
    var eventName1: String? = null
    var eventType1: Int? = null
    var rowCursor1: Int? = null
    var summ1: Double? = null
    // Bits 0 to 3 track event_name, event_type, row_cursor and summ in options order; each is
    // cleared when its key is read, even with a null value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          eventName1 = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          eventType1 = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          rowCursor1 = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          summ1 = doubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
      }
    }
    reader.endObject()
    // All four keys present: clearing bits 0 to 3 of -1 gives 0xfffffff0. Missing only summ leaves
    // 0xfffffff8, which falls through to the synthetic constructor.
    if (mask0 == 0xfffffff0.toInt()) {
      return FinanceDelail(
        eventName = eventName1,
        eventType = eventType1,
        rowCursor = rowCursor1,
        summ = summ1
      )
    } else {
      // Missing properties take their defaults through the synthetic constructor.
      val localConstructor: Constructor<FinanceDelail> = this.constructorRef ?:
          FinanceDelail::class.java.getDeclaredConstructor(String::class.java, Int::class.javaObjectType,
          Int::class.javaObjectType, Double::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The bits still set in mask0 make the constructor apply the declared defaults to those
      // parameters, for example summ becomes 0.00 when bit 3 is set.
      return localConstructor.newInstance(
          eventName1,
          eventType1,
          rowCursor1,
          summ1,
          mask0,
          null
      )
    }
  }

  /**
   * Rejects a null value, then writes all four keys in a fixed order whether or not they hold
   * null.
   */
  override fun toJson(writer: JsonWriter, delail: FinanceDelail?) {
    if (delail == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("event_name")
    stringAdapter.toJson(writer, delail.eventName)
    writer.name("event_type")
    integerAdapter.toJson(writer, delail.eventType)
    writer.name("row_cursor")
    integerAdapter.toJson(writer, delail.rowCursor)
    writer.name("summ")
    doubleAdapter.toJson(writer, delail.summ)
    writer.endObject()
  }
}
