/*
 * Converts between JSON and AvailableTariff and keeps the data class defaults for keys the JSON
 * leaves out. fromJson records in a bit mask which of the eight keys it read. If every key was
 * read, it calls the constructor directly; otherwise it calls a defaults-aware constructor found
 * by reflection and cached in constructorRef. toJson writes all eight keys, nulls included, in the
 * order of options.
 */
package tj.tcell.mytcell.data.remote.model.mytariff

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AvailableTariffJsonAdapter(moshi: Moshi) : JsonAdapter<AvailableTariff>() {
  /**
   * The index of each name here selects both its when branch in fromJson and the bit that the
   * branch clears in mask0.
   */
  private val options: Options = Options.of("available", "change_tp_price", "fee_charge",
      "icon_trpl", "new_trpl", "serv_id", "trpl_id", "trpl_name")

  /**
   * javaObjectType asks for the boxed Integer adapter, so a JSON null decodes to null instead of
   * failing as a primitive int would.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "available")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "changeTpPrice")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "iconTrpl")

  @Volatile
  private var constructorRef: Constructor<AvailableTariff>? = null

  public override fun fromJson(reader: JsonReader): AvailableTariff {
    var available: Int? = null
    var changeTpPrice: Double? = null
    var feeCharge: Double? = null
    var iconTrpl: String? = null
    var newTrpl: Int? = null
    var servId: Int? = null
    var trplId: Int? = null
    var trplName: String? = null
    // A cleared bit marks a property read from JSON; set bits take the constructor default.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          available = nullableIntAdapter.fromJson(reader)
          // Bit 0 belongs to available. Clearing it marks the property as read, even when the JSON
          // value was null.
          mask0 = mask0 and 0xFFFFFFFE.toInt()
        }
        1 -> {
          changeTpPrice = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFD.toInt()
        }
        2 -> {
          feeCharge = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFB.toInt()
        }
        3 -> {
          iconTrpl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFF7.toInt()
        }
        4 -> {
          newTrpl = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFEF.toInt()
        }
        5 -> {
          servId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFDF.toInt()
        }
        6 -> {
          trplId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFBF.toInt()
        }
        7 -> {
          trplName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFF7F.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When all eight low bits are cleared, mask0 equals 0xFFFFFF00 and every key appeared, so no
    // default is needed. If only available and trpl_name appear, mask0 is 0xFFFFFF7E and the
    // reflective branch runs.
    return if (mask0 == 0xFFFFFF00.toInt()) {
      AvailableTariff(
          available = available,
          changeTpPrice = changeTpPrice,
          feeCharge = feeCharge,
          iconTrpl = iconTrpl,
          newTrpl = newTrpl,
          servId = servId,
          trplId = trplId,
          trplName = trplName
      )
    } else {
      // Reads the volatile field once into a local, so the null check and the later use see the
      // same value.
      val localConstructor: Constructor<AvailableTariff>? = this.constructorRef
      @Suppress("UNCHECKED_CAST",
          "RECEIVER_TYPE_MISMATCH_DUE_TO_PLATFORM_TYPES_INFERENCE")
      // The parameter list is the eight property types followed by an Int mask and a
      // DefaultConstructorMarker. This is the shape Kotlin uses for a constructor that fills in
      // default arguments.
      val constructor = localConstructor ?: AvailableTariff::class.java.getDeclaredConstructor(
          Int::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType,
          String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Set bits in mask0 tell the constructor which arguments to replace with defaults. With
      // 0xFFFFFF7E, the six unread properties get 0, 0.0 or an empty string, and the trailing null
      // fills the marker slot.
      constructor.newInstance(
          available,
          changeTpPrice,
          feeCharge,
          iconTrpl,
          newTrpl,
          servId,
          trplId,
          trplName,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: AvailableTariff?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("available")
    nullableIntAdapter.toJson(writer, value_.available)
    writer.name("change_tp_price")
    nullableDoubleAdapter.toJson(writer, value_.changeTpPrice)
    writer.name("fee_charge")
    nullableDoubleAdapter.toJson(writer, value_.feeCharge)
    writer.name("icon_trpl")
    nullableStringAdapter.toJson(writer, value_.iconTrpl)
    writer.name("new_trpl")
    nullableIntAdapter.toJson(writer, value_.newTrpl)
    writer.name("serv_id")
    nullableIntAdapter.toJson(writer, value_.servId)
    writer.name("trpl_id")
    nullableIntAdapter.toJson(writer, value_.trplId)
    writer.name("trpl_name")
    nullableStringAdapter.toJson(writer, value_.trplName)
    writer.endObject()
  }

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("AvailableTariff").append(')') }
}
