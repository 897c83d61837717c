/*
 * Converts between AllPeriod and JSON objects keyed "available", "icon_serv", "inv_cur" and six
 * more keys, using one shared adapter for the Int? properties and one for the String? properties.
 * fromJson reads the keys in any order into locals and clears one bit of mask0 for each key it
 * recognizes. When all nine keys were seen it builds AllPeriod directly. Otherwise it uses
 * Kotlin's default-argument constructor, which it looks up once and caches in constructorRef.
 * toJson writes the nine keys back in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class AllPeriodJsonAdapter(moshi: Moshi) : JsonAdapter<AllPeriod>() {
  /**
   * Each name's position here is the index selectName returns and the mask bit its branch clears,
   * so reordering this list means renumbering the when branches and the masks together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("available", "icon_serv", "inv_cur",
      "new_serv", "period", "price", "serv_id", "serv_name", "priority")

  /**
   * One adapter serves all four Int? properties despite the "available" label; the boxed type lets
   * a JSON null come through as null.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "available")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "servIcon")

  @Volatile
  private var constructorRef: Constructor<AllPeriod>? = null

  /**
   * Capacity 31 is exactly the length of "GeneratedJsonAdapter(AllPeriod)".
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("AllPeriod").append(')') }

  override fun fromJson(reader: JsonReader): AllPeriod {
    var available: Int? = null
    var servIcon: String? = null
    var invCur: String? = null
    var newServ: Int? = null
    var period: String? = null
    var servPrice: String? = null
    var servId: Int? = null
    var servName: String? = null
    var priority: Int? = null
    // Starts with all 32 bits set; each recognized key clears bit n for option n. For example
    // "period" (option 4) ANDs with 0xffffffef to clear bit 4. A repeated key overwrites its local
    // and clears the same bit again, so the last value wins.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          available = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          servIcon = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          invCur = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          newServ = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          period = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          servPrice = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          servId = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          servName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          priority = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        -1 -> {
          // selectName returns -1 for names not in options, so both the name and its whole value,
          // nested or not, are skipped.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Bits still set in mask0 mark absent properties, which the synthetic constructor fills with defaults.
    return if (mask0 == 0xfffffe00.toInt()) {
      // Reached when bits 0–8 are all cleared, leaving 0xfffffe00. An explicit JSON null still
      // counts as present and yields null here, not the property's default.
      AllPeriod(
        available = available,
        servIcon = servIcon,
        invCur = invCur,
        newServ = newServ,
        period = period,
        servPrice = servPrice,
        servId = servId,
        servName = servName,
        priority = priority
      )
    } else {
      // Example: a payload lacking only "priority" leaves bit 8 set, so mask0 is 0xffffff00 and
      // this branch runs, giving priority its declared default. The parameter types must list the
      // nine properties in declared order, then the int mask and the DefaultConstructorMarker.
      val localConstructor: Constructor<AllPeriod> = this.constructorRef ?:
          AllPeriod::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          String::class.java, String::class.java, Int::class.javaObjectType, String::class.java,
          String::class.java, Int::class.javaObjectType, String::class.java, Int::class.javaObjectType,
          Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {
          this.constructorRef = it }
      // The trailing null fills the DefaultConstructorMarker parameter.
      localConstructor.newInstance(
        available,
        servIcon,
        invCur,
        newServ,
        period,
        servPrice,
        servId,
        servName,
        priority,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: AllPeriod?) {
    // A null AllPeriod is rejected outright instead of being written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, null or not; whether a null property appears in the output depends on
    // the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("available")
    intAdapter.toJson(writer, value.available)
    writer.name("icon_serv")
    stringAdapter.toJson(writer, value.servIcon)
    writer.name("inv_cur")
    stringAdapter.toJson(writer, value.invCur)
    writer.name("new_serv")
    intAdapter.toJson(writer, value.newServ)
    writer.name("period")
    stringAdapter.toJson(writer, value.period)
    writer.name("price")
    stringAdapter.toJson(writer, value.servPrice)
    writer.name("serv_id")
    intAdapter.toJson(writer, value.servId)
    writer.name("serv_name")
    stringAdapter.toJson(writer, value.servName)
    writer.name("priority")
    intAdapter.toJson(writer, value.priority)
    writer.endObject()
  }
}
