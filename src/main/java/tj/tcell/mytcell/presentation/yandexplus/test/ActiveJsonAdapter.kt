/*
 * Reads and writes Active as JSON with Moshi. fromJson reads the object once, saving each known
 * field into a local and clearing its bit in a mask. It then builds Active directly if all eleven
 * fields were seen; otherwise it uses Kotlin's default-argument constructor, found by reflection
 * and cached. toJson writes the fields in a fixed order.
 */
package tj.tcell.mytcell.presentation.yandexplus.test

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ActiveJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Active>() {
  @Volatile
  private var constructorRef: Constructor<Active>? = null

  /**
   * selectName returns a name's index in this list, and cases 0 to 10 depend on that order;
   * changing one without the other puts values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("charge_date", "inv_cur",
      "period", "serv_icon", "serv_id", "serv_name", "serv_price", "serv_type_id", "sstat_id",
      "sstat_name", "turn_off_avail")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "chargeDate")

  /**
   * javaObjectType asks for the boxed java.lang.Integer type, which matches the nullable Int?
   * fields.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "servId")

  /**
   * A key whose JSON value is null still clears its bit, so the field ends up null rather than
   * taking its declared default.
   */
  override fun fromJson(reader: JsonReader): Active {
    var chargeDate: String? = null
    var invCur: String? = null
    var period: String? = null
    var servIcon: String? = null
    var servId: Int? = null
    var servName: String? = null
    var servPrice: String? = null
    var servTypeId: Int? = null
    var sstatId: String? = null
    var sstatName: String? = null
    var turnOffAvail: Int? = null
    // A cleared bit marks a field that was read.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // If a name appears twice, its case runs again and the last value wins.
      when (reader.selectName(options)) {
        0 -> {
          chargeDate = stringAdapter.fromJson(reader)
          mask = mask and 0x1.inv()
        }
        1 -> {
          invCur = stringAdapter.fromJson(reader)
          mask = mask and 0x2.inv()
        }
        2 -> {
          period = stringAdapter.fromJson(reader)
          mask = mask and 0x4.inv()
        }
        3 -> {
          servIcon = stringAdapter.fromJson(reader)
          mask = mask and 0x8.inv()
        }
        4 -> {
          servId = integerAdapter.fromJson(reader)
          mask = mask and 0x10.inv()
        }
        5 -> {
          servName = stringAdapter.fromJson(reader)
          mask = mask and 0x20.inv()
        }
        6 -> {
          servPrice = stringAdapter.fromJson(reader)
          mask = mask and 0x40.inv()
        }
        7 -> {
          servTypeId = integerAdapter.fromJson(reader)
          mask = mask and 0x80.inv()
        }
        8 -> {
          sstatId = stringAdapter.fromJson(reader)
          mask = mask and 0x100.inv()
        }
        9 -> {
          sstatName = stringAdapter.fromJson(reader)
          mask = mask and 0x200.inv()
        }
        10 -> {
          turnOffAvail = integerAdapter.fromJson(reader)
          mask = mask and 0x400.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing eleven bits from -1 gives -2048. If only turn_off_avail is missing, bit 0x400 stays
    // set, mask is -1024 and the else branch runs.
    if (mask == -2048) {
      // Every field was read, so no defaults are needed.
      return Active(
          chargeDate = chargeDate,
          invCur = invCur,
          period = period,
          servIcon = servIcon,
          servId = servId,
          servName = servName,
          servPrice = servPrice,
          servTypeId = servTypeId,
          sstatId = sstatId,
          sstatName = sstatName,
          turnOffAvail = turnOffAvail
      )
    } else {
      // The synthetic constructor fills in the defaults of the fields that were not read.
      val localConstructor: Constructor<Active> = this.constructorRef
          ?: Active::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, String::class.java, Int::class.javaObjectType, String::class.java,
              String::class.java, Int::class.javaObjectType, String::class.java, String::class.java,
              Int::class.javaObjectType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask's set bits tell this constructor which parameters take their defaults; null fills
      // the marker parameter. With mask -1024, turnOffAvail becomes 0.
      return localConstructor.newInstance(chargeDate, invCur, period, servIcon, servId, servName,
          servPrice, servTypeId, sstatId, sstatName, turnOffAvail, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: Active?) {
    // A null Active throws here; it is never written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("charge_date")
    stringAdapter.toJson(writer, value.chargeDate)
    writer.name("inv_cur")
    stringAdapter.toJson(writer, value.invCur)
    writer.name("period")
    stringAdapter.toJson(writer, value.period)
    writer.name("serv_icon")
    stringAdapter.toJson(writer, value.servIcon)
    writer.name("serv_id")
    integerAdapter.toJson(writer, value.servId)
    writer.name("serv_name")
    stringAdapter.toJson(writer, value.servName)
    writer.name("serv_price")
    stringAdapter.toJson(writer, value.servPrice)
    writer.name("serv_type_id")
    integerAdapter.toJson(writer, value.servTypeId)
    writer.name("sstat_id")
    stringAdapter.toJson(writer, value.sstatId)
    writer.name("sstat_name")
    stringAdapter.toJson(writer, value.sstatName)
    writer.name("turn_off_avail")
    integerAdapter.toJson(writer, value.turnOffAvail)
    writer.endObject()
  }

  /**
   * 28 is the exact length: 21 characters for "GeneratedJsonAdapter(", 6 for "Active" and 1 for
   * ")".
   */
  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Active").append(')') }
}
