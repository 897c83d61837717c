/*
 * Converts BodyCalcPhone to and from a JSON object keyed "marka", "model" and "coupon_code", using
 * one nullable String adapter for all three values. fromJson records in a bit mask which keys were
 * present. It uses the plain constructor only when all three were seen; otherwise the cached
 * defaults constructor fills the missing ones with their declared empty-string defaults. toJson
 * writes the three keys in the same order and rejects a null object.
 */
package tj.tcell.mytcell.data.remote.model.bima.calc

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BodyCalcPhoneJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BodyCalcPhone>() {
  private val options: JsonReader.Options = JsonReader.Options.of("marka", "model", "coupon_code")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "brand")

  @Volatile
  private var constructorRef: Constructor<BodyCalcPhone>? = null

  override fun toString(): String = "GeneratedJsonAdapter(BodyCalcPhone)"

  override fun fromJson(reader: JsonReader): BodyCalcPhone {
    reader.beginObject()
    var brand: String? = null
    var model: String? = null
    var couponCode: String? = null
    var mask0 = -1
    // Unknown keys are skipped. A repeated key overwrites the earlier value, and its bit stays
    // cleared.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          brand = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          model = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          couponCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"marka":"X"} leaves the mask at 0xfffffffe, not 0xfffffff8, so the reflective path
    // runs and model and couponCode become "". An explicit null clears its bit and stays null.
    if (mask0 == 0xfffffff8.toInt()) {
      return BodyCalcPhone(
          brand = brand,
          model = model,
          couponCode = couponCode
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<BodyCalcPhone> =
          this.constructorRef ?: BodyCalcPhone::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          brand,
          model,
          couponCode,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BodyCalcPhone?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("marka")
    nullableStringAdapter.toJson(writer, value_.brand)
    writer.name("model")
    nullableStringAdapter.toJson(writer, value_.model)
    writer.name("coupon_code")
    nullableStringAdapter.toJson(writer, value_.couponCode)
    writer.endObject()
  }
}
