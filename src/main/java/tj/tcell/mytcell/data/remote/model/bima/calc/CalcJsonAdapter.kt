/*
 * Converts Calc to and from a JSON object with six keys. It reads coupon_sum and id through a
 * nullable Int adapter and the four text fields through a nullable String adapter. fromJson loops
 * over the keys, stores each recognised value in a local and clears one mask bit per key. It then
 * chooses between the plain constructor and the reflective defaults constructor held in
 * constructorRef. toJson writes the six keys in the same order as options and rejects a null
 * object.
 */
package tj.tcell.mytcell.data.remote.model.bima.calc

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CalcJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Calc>() {
  /**
   * Indices 0 to 5 here match the when branches and the bit each one clears, from bit 0 for
   * coupon_sum up to bit 5 for sum_prem.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("coupon_sum", "id",
      "periodicity", "riskLimit_damage", "riskLimit_death", "sum_prem")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "couponSum")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "periodicity")

  @Volatile
  private var constructorRef: Constructor<Calc>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Calc)"

  override fun fromJson(reader: JsonReader): Calc {
    reader.beginObject()
    // All 32 bits start set, and only the low six are ever cleared, one for each field present in
    // the input.
    var mask0 = -1
    var couponSum: Int? = null
    var id: Int? = null
    var periodicity: String? = null
    var riskLimitDamage: String? = null
    var riskLimitDeath: String? = null
    var sumPrem: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          couponSum = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // id
          id = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          periodicity = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // riskLimitDamage
          riskLimitDamage = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          riskLimitDeath = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          // sumPrem
          sumPrem = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 means all six low bits were cleared. Example: a response with only "id" and
    // "sum_prem" yields -1 and ~0x2 and ~0x20 = 0xffffffdd, so the defaults constructor runs,
    // couponSum becomes 0 and the other three strings become "".
    if (mask0 == 0xffffffc0.toInt()) {
      return Calc(
          couponSum = couponSum,
          id = id,
          periodicity = periodicity,
          riskLimitDamage = riskLimitDamage,
          riskLimitDeath = riskLimitDeath,
          sumPrem = sumPrem
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Calc> =
          this.constructorRef ?: Calc::class.java.getDeclaredConstructor(Int::class.javaObjectType,
              Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
              String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter, which only sets this constructor's signature
      // apart from the plain one.
      return localConstructor.newInstance(
          couponSum,
          id,
          periodicity,
          riskLimitDamage,
          riskLimitDeath,
          sumPrem,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Calc?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("coupon_sum")
    nullableIntAdapter.toJson(writer, value_.couponSum)
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("periodicity")
    nullableStringAdapter.toJson(writer, value_.periodicity)
    writer.name("riskLimit_damage")
    nullableStringAdapter.toJson(writer, value_.riskLimitDamage)
    writer.name("riskLimit_death")
    nullableStringAdapter.toJson(writer, value_.riskLimitDeath)
    writer.name("sum_prem")
    nullableStringAdapter.toJson(writer, value_.sumPrem)
    writer.endObject()
  }
}
