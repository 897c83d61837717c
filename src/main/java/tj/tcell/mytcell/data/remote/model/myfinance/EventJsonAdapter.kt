/*
 * Maps Event to and from a JSON object with five keys, each matched by its index in options.
 * fromJson clears one bit of mask0 per key it reads, then calls the regular constructor if every
 * key was seen, or otherwise the cached synthetic constructor, which fills in the declared
 * defaults for the keys that were not. An explicit JSON null counts as seen, so it stays null
 * instead of taking the default. toJson writes all five keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.myfinance

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EventJsonAdapter(moshi: Moshi) : JsonAdapter<Event>() {
  override fun toString(): String {
    return buildString(capacity = 27) {
      append("GeneratedJsonAdapter")
      append('(')
      append("Event")
      append(')')
    }.toString()
  }

  private val options: JsonReader.Options = JsonReader.Options.of("event_name", "event_type", "start_time",
      "sum_charge", "sum_traffic")

  /**
   * Shared by the four string fields, so a JSON null is read as null rather than rejected.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "eventName")

  /**
   * Boxed Int type, so event_type may be null.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "eventType")

  @Volatile
  private var constructorRef: Constructor<Event>? = null

  override fun fromJson(reader: JsonReader): Event {
    var eventName1: String? = null
    var eventType1: Int? = null
    var startTime1: String? = null
    var sumCharge1: String? = null
    var sumTraffic1: String? = null
    // Bit i matches option index i: event_name is bit 0 and sum_traffic is bit 4.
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
          startTime1 = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          sumCharge1 = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          sumTraffic1 = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
      }
    }
    reader.endObject()
    // All five keys were read, clearing the low five bits: -1 becomes 0xffffffe0. If start_time is
    // missing, bit 2 stays set and mask0 is 0xffffffe4, so the else branch runs.
    if (mask0 == 0xffffffe0.toInt()) {
      return Event(
        eventName = eventName1,
        eventType = eventType1,
        startTime = startTime1,
        sumCharge = sumCharge1,
        sumTraffic = sumTraffic1
      )
    } else {
      // Missing properties take their defaults through the synthetic constructor.
      val localConstructor: Constructor<Event> = this.constructorRef ?:
          Event::class.java.getDeclaredConstructor(String::class.java, Int::class.javaObjectType, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Set bits in mask0 tell the constructor which arguments to replace with their declared
      // defaults.
      return localConstructor.newInstance(
          eventName1,
          eventType1,
          startTime1,
          sumCharge1,
          sumTraffic1,
          mask0,
          null
      )
    }
  }

  /**
   * Writes each key even when its value is null, and leaves the handling of nulls to the writer's
   * settings.
   */
  override fun toJson(writer: JsonWriter, event: Event?) {
    if (event == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("event_name")
    stringAdapter.toJson(writer, event.eventName)
    writer.name("event_type")
    integerAdapter.toJson(writer, event.eventType)
    writer.name("start_time")
    stringAdapter.toJson(writer, event.startTime)
    writer.name("sum_charge")
    stringAdapter.toJson(writer, event.sumCharge)
    writer.name("sum_traffic")
    stringAdapter.toJson(writer, event.sumTraffic)
    writer.endObject()
  }
}
