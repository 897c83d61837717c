/*
 * Converts PhoneBrand to and from JSON for Moshi through the "id" and "name" keys, both nullable.
 * Each key that is read clears its own bit in a mask. Only when both bits are cleared is the plain
 * constructor used; otherwise the reflective defaults constructor fills in the missing values.
 * Writing always emits both keys, id first.
 */
package tj.tcell.mytcell.data.remote.model.bima

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PhoneBrandJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PhoneBrand>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  @Volatile
  private var constructorRef: Constructor<PhoneBrand>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("PhoneBrand").append(')')
    }

  override fun fromJson(reader: JsonReader): PhoneBrand {
    var id: Int? = null
    var name: String? = null
    // Bit 0 tracks id and bit 1 tracks name, and a set bit means the default is used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
     // Reading both keys gives 0xfffffffc. With only id read, the mask stays 0xfffffffe, so name
     // falls through to its default.
     if (mask0 == 0xfffffffc.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return PhoneBrand(
        id = id,
        name = name
      )
    }

    // id is passed as a boxed Integer because it is nullable, while the mask uses a primitive int.
    val constructorRef = this.constructorRef ?:
        PhoneBrand::class.java.getDeclaredConstructor(
        Integer::class.java,
        String::class.java,
        Integer.TYPE,
        Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    return constructorRef.newInstance(
      id,
      name,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: PhoneBrand?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
