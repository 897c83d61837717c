/*
 * Converts StatisticsFinance to and from a JSON object with Moshi. It uses one nullable String
 * adapter for dateFinance, and one nullable Double adapter shared by sumCharge and sumPayment.
 * fromJson tracks in mask0 which of the three defaulted fields appeared. It picks the plain
 * constructor when all three did, and otherwise uses the reflected defaults constructor cached in
 * constructorRef. toJson writes all three fields back.
 */
package tj.tcell.mytcell.data.remote.model.myfinance

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class StatisticsFinanceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StatisticsFinance>() {
  /**
   * Position in this list is the index selectName yields for the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("date_finance", "sum_charge",
      "sum_payment")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "dateFinance")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "sumCharge")

  @Volatile
  private var constructorRef: Constructor<StatisticsFinance>? = null

  /**
   * 39 equals the length of GeneratedJsonAdapter(StatisticsFinance), 21 + 17 + 1.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("StatisticsFinance").append(')') }

  override fun fromJson(reader: JsonReader): StatisticsFinance {
    var dateFinance: String? = null
    var sumCharge: Double? = null
    var sumPayment: Double? = null
    // Bits 0x1, 0x2 and 0x4 mark dateFinance, sumCharge and sumPayment as not yet seen. Reading a
    // key clears its bit even when the value is JSON null, and a repeated key just overwrites the
    // value.
    var mask0: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            dateFinance = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x1.inv() }
        1 -> {
            sumCharge = nullableDoubleAdapter.fromJson(reader)
            mask0 = mask0 and 0x2.inv() }
        2 -> {
            sumPayment = nullableDoubleAdapter.fromJson(reader)
            mask0 = mask0 and 0x4.inv() }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means all three bits were cleared, e.g. for
    // {"date_finance":"x","sum_charge":1,"sum_payment":2}; any missing key keeps its bit set and
    // leads to the reflective path.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
        return StatisticsFinance(
          dateFinance = dateFinance,
          sumCharge = sumCharge,
          sumPayment = sumPayment
      )










    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST") var constructor = this.constructorRef

      if (constructor == null) {
              // Looks up the constructor that takes the three properties, the Int mask and a
              // marker; it is fetched once and then reused from constructorRef.
              constructor = StatisticsFinance::class.java.getDeclaredConstructor(String::class.java,
              Double::class.javaObjectType, Double::class.javaObjectType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
           }


      // Set bits in mask0 make the constructor use defaults: without sum_payment, mask0 is
      // 0xfffffffc, so sumPayment becomes 0.0.
      return constructor.newInstance(dateFinance, sumCharge, sumPayment, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: StatisticsFinance?) {
    // Null is refused; a nullSafe() wrapper must handle null values before this point.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("date_finance")
    nullableStringAdapter.toJson(writer, value.dateFinance)
    writer.name("sum_charge")
    nullableDoubleAdapter.toJson(writer, value.sumCharge)
    writer.name("sum_payment")
    nullableDoubleAdapter.toJson(writer, value.sumPayment)
    writer.endObject()
  }


}
