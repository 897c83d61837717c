/*
 * Converts CategoriesByIdDataItem to and from JSON with Moshi, using string, int and double
 * delegate adapters. fromJson reads each known key into a local and clears that key's bit in a
 * mask. If all five keys were present, it calls the constructor directly; otherwise it uses the
 * cached defaults constructor so that absent keys take their declared defaults. toJson writes the
 * five properties back under the same names.
 */
package tj.tcell.mytcell.data.remote.model.services.categoriesById

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CategoriesByIdDataItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CategoriesByIdDataItem>() {
  /**
   * Option index n matches the when case n and the mask bit 1 shl n, so "price" at index 3 clears
   * 0x8.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("desc", "id", "name", "price",
      "payPeriod")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "desc")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "price")

  @Volatile
  private var constructorRef: Constructor<CategoriesByIdDataItem>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("CategoriesByIdDataItem").append(')') }

  override fun fromJson(reader: JsonReader): CategoriesByIdDataItem {
    var desc: String? = null
    var id: Int? = 0
    var name: String? = null
    var price: Double? = 0.0
    var payPeriod: String? = null
    // Starts with all bits set, meaning every parameter uses its default; the initial 0 and 0.0
    // values above are only placeholders for unread keys.
    var mask = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc",
              "desc", reader)
          mask = mask and (0x1.inv())
        }
        1 -> {
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
              reader)
          mask = mask and (0x2.inv())
        }
        2 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
              "name", reader)
          mask = mask and (0x4.inv())
        }
        3 -> {
          // Moshi's Double adapter also accepts integer JSON numbers, so 3 is read as 3.0; a JSON
          // null throws instead of defaulting.
          price = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price",
              reader)
          mask = mask and (0x8.inv())
        }
        4 -> {
          payPeriod = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payPeriod",
              "payPeriod", reader)
          mask = mask and (0x10.inv())
        }
      }
    }
    reader.endObject()
    // -32 is -1 with the low five bits cleared. For example, {"name":"X","price":3} clears 0x4 and
    // 0x8, giving -13, so desc, id and payPeriod take their defaults through reflection.
    if (mask == -32) {
      // All parameters with defaults are set, invoke the constructor directly
      return CategoriesByIdDataItem(
          desc = desc as String,
          id = id!!,
          name = name as String,
          price = price!!,
          payPeriod = payPeriod as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (lazily looked up)
      val localConstructor = this.constructorRef ?:
          CategoriesByIdDataItem::class.java.getDeclaredConstructor(String::class.java,
          Integer.TYPE, String::class.java, java.lang.Double.TYPE, String::class.java,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the signature looked up above: the five values, then the mask, then a
      // null marker; set bits make the constructor ignore the matching value.
      return localConstructor.newInstance(
          desc,
          id,
          name,
          price,
          payPeriod,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CategoriesByIdDataItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Only the five declared properties are written, in a fixed order and under the key names that
    // fromJson reads.
    writer.beginObject()
    writer.name("desc")
    stringAdapter.toJson(writer, value_.desc)
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("price")
    doubleAdapter.toJson(writer, value_.price)
    writer.name("payPeriod")
    stringAdapter.toJson(writer, value_.payPeriod)
    writer.endObject()
  }
}
