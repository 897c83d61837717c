/*
 * Reads and writes AZ as a JSON object with keys code and name, passing the name value to the
 * NameXX adapter from the same Moshi. fromJson records the keys it sees in a bit mask. If any key
 * is missing, it calls AZ's constructor that takes the values, the mask and a marker, and caches
 * that constructor after the first reflective lookup.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AZJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AZ>() {
  @Volatile
  private var constructorRef: Constructor<AZ>? = null

  public override fun toString(): String = buildString(24) {
      append("GeneratedJsonAdapter(").append("AZ").append(')') 
  }

  private val options: JsonReader.Options = JsonReader.Options.of("code", "name")

  private val codeAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "code")

  private val nameAdapter: JsonAdapter<NameXX?> = moshi.adapter(NameXX::class.java, emptySet(),
      "name")

  public override fun fromJson(reader: JsonReader): AZ {
    var code: String? = null
    var name: NameXX? = null
    // Bit 0 tracks code and bit 1 tracks name; both start set, which means not yet seen.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = codeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          name = nameAdapter.fromJson(reader)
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
    // 0xfffffffc is -1 with bits 0 and 1 cleared. With only code present the mask is 0xfffffffe,
    // so name takes its default.
    if (mask0 == 0xfffffffc.toInt()) {
      return AZ(
        code = code,
        name = name
      )
    } else {
      val localConstructor: Constructor<AZ> = this.constructorRef ?:
          AZ::class.java.getDeclaredConstructor(String::class.java, NameXX::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
        code,
        name,
        mask0,
        null
      )
    }
  }

  /**
   * Writes both keys in a fixed order, code then name.
   */
  public override fun toJson(writer: JsonWriter, value: AZ?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    codeAdapter.toJson(writer, value.code)
    writer.name("name")
    nameAdapter.toJson(writer, value.name)
    writer.endObject()
  }
}
