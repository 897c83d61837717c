/*
 * Reads and writes J2 as JSON through Moshi. "iata" goes through a String adapter, "lowcost"
 * through a boxed Boolean adapter and "name" through the NameXX adapter. fromJson skips unknown
 * keys and builds a bit mask of the keys it saw. The mask chooses the plain constructor or the
 * synthetic defaults constructor, so absent keys keep J2's declared defaults. toJson writes the
 * three keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class J2JsonAdapter(
  moshi: Moshi,
) : JsonAdapter<J2>() {
  private val options: JsonReader.Options = JsonReader.Options.of("iata", "lowcost", "name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "iata")

  /**
   * The boxed Boolean type is used so the adapter produces Boolean? values, matching the nullable
   * local below.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "lowcost")

  private val nameAdapter: JsonAdapter<NameXX> = moshi.adapter(NameXX::class.java, emptySet(),
      "name")

  @Volatile
  private var constructorRef: Constructor<J2>? = null

  /**
   * 24 is the exact length of "GeneratedJsonAdapter(J2)".
   */
  override fun toString(): String = buildString(24) {
      append("GeneratedJsonAdapter(").append("J2").append(')')
    }

  override fun fromJson(reader: JsonReader): J2 {
    // The iATA local feeds J2's iata parameter.
    var iATA: String? = null
    var lowcost: Boolean? = null
    var name: NameXX? = null
    // Bits 0, 1 and 2 track iata, lowcost and name; each starts set and is cleared when its key is
    // read.
    var `mask0` = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          iATA = stringAdapter.fromJson(reader)
          `mask0` = `mask0` and 1.inv()
        }
        1 -> {
          lowcost = booleanAdapter.fromJson(reader)
          `mask0` = `mask0` and 2.inv()
        }
        2 -> {
          name = nameAdapter.fromJson(reader)
          `mask0` = `mask0` and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -8 means all three keys were read. With only "lowcost" present, the mask is -3, so iata and
    // name take J2's defaults via the synthetic constructor.
    if (`mask0` == -8) {
      return J2(
          iata = iATA,
          lowcost = lowcost,
          name = name
      )
    } else {
      // The signature is J2's three parameters, then the Int mask and the marker; the null passed
      // last fills the marker.
      val localConstructor: Constructor<J2> = this.constructorRef ?:
          J2::class.java.getDeclaredConstructor(String::class.java, Boolean::class.javaObjectType,
          NameXX::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          iATA,
          lowcost,
          name,
          `mask0`,
          null
      )
    }
  }

  /**
   * A null value throws; wrap the adapter with nullSafe() to write JSON null.
   */
  override fun toJson(writer: JsonWriter, value: J2?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("iata")
    stringAdapter.toJson(writer, value.iata)
    writer.name("lowcost")
    booleanAdapter.toJson(writer, value.lowcost)
    writer.name("name")
    nameAdapter.toJson(writer, value.name)
    writer.endObject()
  }
}
