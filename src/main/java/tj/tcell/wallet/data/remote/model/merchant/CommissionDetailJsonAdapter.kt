/*
 * Reads and writes CommissionDetail as a JSON object with eight capitalized keys. fromJson streams
 * the object once, storing each recognized value and clearing that key's bit in a mask. When all
 * eight keys arrive it calls the primary constructor; otherwise the mask tells Kotlin's
 * default-argument constructor which properties take their declared defaults. That constructor is
 * found by reflection once and cached in a volatile field shared across calls. toJson emits the
 * same keys in the same order.
 */
package tj.tcell.wallet.data.remote.model.merchant

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CommissionDetailJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CommissionDetail>() {
  /**
   * Index order here must match the when branches in fromJson and the bit each branch clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("FixAmount", "Formula", "Id",
      "MaxAmount", "MinAmount", "Name", "Rate", "Type")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "fixAmount")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "formula")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * Set on the first default-path read; concurrent first reads may each look it up, and whichever
   * stores last is kept.
   */
  @Volatile
  private var constructorRef: Constructor<CommissionDetail>? = null

  override fun fromJson(reader: JsonReader): CommissionDetail {
      reader.beginObject()
      // All bits set means every property still wants its default; the bit for key n is cleared
      // when that key is read.
      var mask = -1
      var fixAmount: Double? = null
      var formula: Int? = null
      var id: Int? = null
      var maxAmount: Double? = null
      var minAmount: Double? = null
      var name: String? = null
      var rate: Double? = null
      var type: String? = null
          while (reader.hasNext()) {
          // A repeated key is read again and overwrites the earlier value.
          when (reader.selectName(options)) {
              -1 -> {
                  // Keys outside the options table are dropped with their value, so extra fields
                  // in the response are tolerated.
                  reader.skipName()
                  reader.skipValue()
              }
              0 -> {
                  fixAmount = nullableDoubleAdapter.fromJson(reader)
                  mask = mask and 0x0000001.inv()
              }
              1 -> {
                  formula = nullableIntAdapter.fromJson(reader)
                  mask = mask and 0x0000002.inv()
              }
              2 -> {
                  id = nullableIntAdapter.fromJson(reader)
                  mask = mask and 0x0000004.inv()
              }
              3 -> {
                  maxAmount = nullableDoubleAdapter.fromJson(reader)
                  mask = mask and 0x0000008.inv()
              }
              4 -> {
                  minAmount = nullableDoubleAdapter.fromJson(reader)
                  mask = mask and 0x0000010.inv()
              }
              5 -> {
                  name = nullableStringAdapter.fromJson(reader)
                  mask = mask and 0x0000020.inv()
              }
              6 -> {
                  rate = nullableDoubleAdapter.fromJson(reader)
                  mask = mask and 0x0000040.inv()
              }
              7 -> {
                  type = nullableStringAdapter.fromJson(reader)
                  mask = mask and 0x0000080.inv()
              }
          }
      }
      reader.endObject()
      // 0xffffff00 is -1 with the low eight bits cleared, meaning every key was present, even if
      // some held null.
      if (mask == 0xffffff00.toInt()) {
      return CommissionDetail(
          fixAmount = fixAmount,
          formula = formula,
          id = id,
          maxAmount = maxAmount,
          minAmount = minAmount,
          name = name,
          rate = rate,
          type = type
      )
      } else {
      var localConstructor: Constructor<CommissionDetail>? = constructorRef
      if (localConstructor == null) {
          // Parameters are the eight boxed property types, then the int mask and the marker type
          // that Kotlin's default-argument constructor expects.
          localConstructor =
              CommissionDetail::class.java.getDeclaredConstructor(
                  Double::class.javaObjectType, Int::class.javaObjectType,
                  Int::class.javaObjectType, Double::class.javaObjectType,
                  Double::class.javaObjectType, String::class.java, Double::class.javaObjectType,
                  String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          constructorRef = localConstructor
      }
      // Example: if only Id and Name are present, bits 0x04 and 0x20 are cleared, giving mask
      // 0xffffffdb, so the other six properties take their zero or empty defaults.
      return localConstructor.newInstance(
          fixAmount,
          formula,
          id,
          maxAmount,
          minAmount,
          name,
          rate,
          type,
          mask,
          null
      )
      }
  }

  override fun toJson(writer: JsonWriter, value_: CommissionDetail?) {
      if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      // Every name is passed to the writer; a null property drops its key unless the writer's
      // serializeNulls setting is on.
      writer.beginObject()
      writer.name("FixAmount")
      nullableDoubleAdapter.toJson(writer, value_.fixAmount)
      writer.name("Formula")
      nullableIntAdapter.toJson(writer, value_.formula)
      writer.name("Id")
      nullableIntAdapter.toJson(writer, value_.id)
      writer.name("MaxAmount")
      nullableDoubleAdapter.toJson(writer, value_.maxAmount)
      writer.name("MinAmount")
      nullableDoubleAdapter.toJson(writer, value_.minAmount)
      writer.name("Name")
      nullableStringAdapter.toJson(writer, value_.name)
      writer.name("Rate")
      nullableDoubleAdapter.toJson(writer, value_.rate)
      writer.name("Type")
      nullableStringAdapter.toJson(writer, value_.type)
      writer.endObject()
  }

  /**
   * Capacity 38 is the exact length: 21 for the prefix, 16 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("CommissionDetail").append(')')
  }
}
