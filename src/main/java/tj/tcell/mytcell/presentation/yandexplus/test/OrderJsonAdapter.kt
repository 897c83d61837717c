/*
 * Converts Order to and from a JSON object with Moshi. fromJson matches keys by index, reads
 * values through shared String? and Int? adapters, and records each key seen by clearing a bit in
 * a mask. If all five keys were seen, Order is built directly. Otherwise a cached reflective
 * constructor fills in the defaults. toJson writes the five keys in a fixed order.
 */
package tj.tcell.mytcell.presentation.yandexplus.test

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class OrderJsonAdapter(moshi: Moshi) : JsonAdapter<Order>() {
  /**
   * The index of each name is its branch number in fromJson, so this order must match the branches
   * and mask bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cre_date", "sact_id", "serv_id",
      "serv_name", "sord_stat_id")

  /**
   * Serves both String fields; the trailing name only labels Moshi error messages.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "creDate")

  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "sactId")

  @Volatile
  private var constructor: Constructor<Order>? = null

  override fun fromJson(reader: JsonReader): Order {
    var creDate: String? = null
    var sactId: Int? = null
    var servId: Int? = null
    var servName: String? = null
    var sordStatId: Int? = null
    // Bits 0 to 4 track creDate through sordStatId; a bit still set at the end means that key
    // never appeared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          creDate = stringAdapter.fromJson(reader)
          // Clearing the bit marks presence even when the value read was null, so an explicit null
          // is not replaced by a default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          sactId = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          servId = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          servName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          sordStatId = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Discards the unknown key's entire value, nested structures included.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 has exactly bits 0 to 4 clear, meaning every key was present. Example: JSON
    // without sord_stat_id leaves bit 4 set, giving 0xfffffff0, so the constructor path sets
    // sordStatId to 0.
    return if (mask0 == 0xffffffe0.toInt()) {
      Order(
          creDate = creDate,
          sactId = sactId,
          servId = servId,
          servName = servName,
          sordStatId = sordStatId
      )
    } else {
      // Properties missing from the JSON get their defaults through the synthetic constructor.
      val localConstructor: Constructor<Order> = this.constructor ?:
          Order::class.java.getDeclaredConstructor(String::class.java, Int::class.javaObjectType,
          Int::class.javaObjectType, String::class.java, Int::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructor = it }
      // The constructor uses mask0's set bits to choose which parameters take their defaults; the
      // final null fills the marker parameter.
      localConstructor.newInstance(creDate, sactId, servId, servName, sordStatId, mask0, null)
    }
  }

  /**
   * Rejects a null Order with an exception rather than writing JSON null; nullSafe() is the way to
   * allow nulls.
   */
  override fun toJson(writer: JsonWriter, value_: Order?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written; whether null values appear in the output is left to the writer's
    // serializeNulls setting.
    writer.beginObject()
    writer.name("cre_date")
    stringAdapter.toJson(writer, value_.creDate)
    writer.name("sact_id")
    integerAdapter.toJson(writer, value_.sactId)
    writer.name("serv_id")
    integerAdapter.toJson(writer, value_.servId)
    writer.name("serv_name")
    stringAdapter.toJson(writer, value_.servName)
    writer.name("sord_stat_id")
    integerAdapter.toJson(writer, value_.sordStatId)
    writer.endObject()
  }

  /**
   * Returns a fixed label naming Order; 27 is just the builder's initial capacity.
   */
  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Order").append(')') }
}
