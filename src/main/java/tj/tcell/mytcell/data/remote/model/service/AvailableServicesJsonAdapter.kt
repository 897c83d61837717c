/*
 * Reads and writes AvailableServices as a JSON object with "day", "month" and "week" arrays. All
 * three go through one List<AllPeriod> adapter supplied by Moshi, which parses each element as
 * AllPeriod. fromJson records in mask0 which keys appeared. It builds the object directly when all
 * three did, and otherwise through the cached default-argument constructor. toJson writes the
 * three keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class AvailableServicesJsonAdapter(moshi: Moshi) : JsonAdapter<AvailableServices>() {
  private val options: JsonReader.Options = JsonReader.Options.of("day", "month", "week")

  /**
   * Built from the parameterized type List<AllPeriod>, so Moshi supplies both the list handling
   * and the element adapter; it is reused for all three keys.
   */
  private val listAdapter: JsonAdapter<List<AllPeriod>?> = moshi.adapter(Types.newParameterizedType(
      List::class.java, AllPeriod::class.java), emptySet(), "day")

  @Volatile
  private var constructorRef: Constructor<AvailableServices>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("AvailableServices").append(')') }

  override fun fromJson(reader: JsonReader): AvailableServices {
    var day: List<AllPeriod>? = null
    var month: List<AllPeriod>? = null
    var week: List<AllPeriod>? = null
    // Bits 0, 1 and 2 track "day", "month" and "week". With only "day" present, mask0 ends as
    // 0xfffffffe rather than 0xfffffff8, so month and week take their empty-list defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          day = listAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          month = listAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          week = listAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Bits still set in mask0 mark absent properties, which the synthetic constructor fills with defaults.
    return if (mask0 == 0xfffffff8.toInt()) {
      // An explicit "day": null leaves day null here, whereas an absent key yields an empty list
      // through the default path.
      AvailableServices(
        day = day,
        month = month,
        week = week
      )
    } else {
      val localConstructor: Constructor<AvailableServices> = this.constructorRef ?:
          AvailableServices::class.java.getDeclaredConstructor(List::class.java, List::class.java,
          List::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {
          this.constructorRef = it }
      localConstructor.newInstance(
        day,
        month,
        week,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: AvailableServices?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("day")
    listAdapter.toJson(writer, value.day)
    writer.name("month")
    listAdapter.toJson(writer, value.month)
    writer.name("week")
    listAdapter.toJson(writer, value.week)
    writer.endObject()
  }
}
