/*
 * Converts Limitation to and from JSON with Moshi. One String adapter handles the description and
 * one Double adapter is shared by all three amounts. fromJson reads keys in any order, rejects
 * JSON nulls and marks each seen key in a four-bit mask. That mask chooses the direct constructor
 * or the cached defaults constructor. toJson writes all four fields in a fixed order.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.limits

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LimitationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Limitation>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "LimitDescription", "LimitPrice", "LimitRemainingPrice", "LimitSpendPrice")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "limitDescription")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      emptySet(), "limitPrice")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(")
      append("Limitation")
      append(')')
  }

  override fun fromJson(reader: JsonReader): Limitation {
    var limitDescription: String? = null
    // The amounts start at 0.0 rather than null because the defaults constructor takes primitive
    // doubles. A missing key must still pass a value that can be unboxed, and its set mask bit
    // makes the constructor ignore that value.
    var limitPrice: Double? = 0.0
    var limitRemainingPrice: Double? = 0.0
    var limitSpendPrice: Double? = 0.0
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      0 -> {
          // A repeated key overwrites the earlier value, and its bit is simply cleared again.
          limitDescription = stringAdapter.fromJson(reader)
           ?: throw Util.unexpectedNull("limitDescription", "LimitDescription", reader)

          mask0 = mask0 and 0x1.inv()
        }

      1 -> {
          limitPrice = doubleAdapter.fromJson(reader)
           ?: throw Util.unexpectedNull("limitPrice", "LimitPrice", reader)

          mask0 = mask0 and 0x2.inv()
        }

      2 -> {
          limitRemainingPrice = doubleAdapter.fromJson(reader)
           ?: throw Util.unexpectedNull("limitRemainingPrice", "LimitRemainingPrice", reader)

          mask0 = mask0 and 0x4.inv()
        }

      3 -> {
          limitSpendPrice = doubleAdapter.fromJson(reader)
           ?: throw Util.unexpectedNull("limitSpendPrice", "LimitSpendPrice", reader)

          mask0 = mask0 and 0x8.inv()
        }

      -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 is reached only when bits 0 to 3 were all cleared, and a bit is cleared only
    // after a non-null value was stored, so the !! calls cannot fail. For
    // {"LimitDescription":"x","LimitPrice":10.5}, mask0 is 0xfffffffc, so the defaults constructor
    // gives the remaining and spent amounts their default 0.0.
    return if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Limitation(
          limitDescription = limitDescription!!,
          limitPrice = limitPrice!!,
          limitRemainingPrice = limitRemainingPrice!!,
          limitSpendPrice = limitSpendPrice!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Limitation> =
          this.constructorRef ?: Limitation::class.java.getDeclaredConstructor(String::class.java, java.lang.Double.TYPE, java.lang.Double.TYPE, java.lang.Double.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments follow the getDeclaredConstructor signature: the four properties, then the
      // mask, then null for the marker parameter.
      localConstructor.newInstance(
          limitDescription,
          limitPrice,
          limitRemainingPrice,
          limitSpendPrice,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws instead of writing JSON null. Callers that need null must wrap the adapter
   * with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: Limitation?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("LimitDescription")
    stringAdapter.toJson(writer, value.limitDescription)
    writer.name("LimitPrice")
    doubleAdapter.toJson(writer, value.limitPrice)
    writer.name("LimitRemainingPrice")
    doubleAdapter.toJson(writer, value.limitRemainingPrice)
    writer.name("LimitSpendPrice")
    doubleAdapter.toJson(writer, value.limitSpendPrice)
    writer.endObject()
  }

  @Volatile
  private var constructorRef: Constructor<Limitation>? = null
}
