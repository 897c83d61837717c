/*
 * Reads and writes Params as JSON with Moshi, using one nullable String adapter for the Name,
 * Title and Value keys. fromJson records the keys it sees in a bit mask and uses that mask to
 * choose between the plain constructor and the Kotlin defaults constructor. toJson writes all
 * three keys in a fixed order.
 */
package tj.tcell.wallet.data.remote.model.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class ParamsJsonAdapter(moshi: Moshi) : JsonAdapter<Params>() {
  /**
   * The index of each name here is the selectName result handled in fromJson: 0 Name, 1 Title, 2
   * Value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Name", "Title", "Value")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "Name")

  @Volatile
  private var constructorRef: Constructor<Params>? = null

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Params").append(')') }

  override fun fromJson(reader: JsonReader): Params {
    var name: String? = null
    var title: String? = null
    var value: String? = null
    // All bits start set, and a cleared bit means that key was present. A JSON null still clears
    // its bit, so the null replaces the empty-string default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          name = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          title = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          value = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with bits 0x1, 0x2 and 0x4 cleared, meaning all three keys were seen. For
    // {"Name":"a"}, mask0 ends as 0xfffffffe, so the defaults path runs and Title and Value become
    // empty.
    if (mask0 == 0xfffffff8.toInt()) {
      return Params(
          Name = name,
          Title = title,
          Value = value
      )
    }
    // The defaults constructor takes the three strings, then the int mask, then a marker. It is
    // looked up by reflection the first time it is needed and then kept in constructorRef.
    val localConstructor: Constructor<Params> = this.constructorRef ?: Params::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        name,
        title,
        value,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: Params?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Name")
    stringAdapter.toJson(writer, value_.Name)
    writer.name("Title")
    stringAdapter.toJson(writer, value_.Title)
    writer.name("Value")
    stringAdapter.toJson(writer, value_.Value)
    writer.endObject()
  }
}
