/*
 * Converts RU to and from a JSON object with the keys code and name. A String adapter handles
 * code, and a NameXX adapter handles the nested name object. fromJson marks each key it sees in a
 * two-bit mask. When both keys appear it calls the constructor directly; otherwise the cached
 * synthetic defaults constructor lets the class supply defaults for the missing keys. toJson
 * always writes both keys, code first.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class RUJsonAdapter(moshi: Moshi) : JsonAdapter<RU>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "name")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "code")

  private val nameXXAdapter: JsonAdapter<NameXX?> = moshi.adapter<NameXX?>(NameXX::class.java,
      emptySet(), "name")

  @Volatile
  private var constructorRef: Constructor<RU>? = null

  override fun toString(): String = buildString(24) {
      append("GeneratedJsonAdapter(").append("RU").append(')')
  }

  override fun fromJson(reader: JsonReader): RU {
    var code: String? = null
    var name: NameXX? = null
    // Bit 1 tracks code and bit 2 tracks name; a cleared bit means the value came from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          name = nameXXAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc is -4, with both low bits cleared. For example, {"code": "x"} leaves the mask at
    // -2, so name is defaulted through the reflective path.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return RU(
          code,
          name
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RU> = this.constructorRef ?:
          RU::class.java.getDeclaredConstructor(String::class.java, NameXX::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
        this@RUJsonAdapter.constructorRef = this
      }
      return localConstructor.newInstance(
          code,
          name,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: RU?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value.code)
    writer.name("name")
    nameXXAdapter.toJson(writer, value.name)
    writer.endObject()
  }
}
