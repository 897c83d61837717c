/*
 * Reads and writes GYD as JSON through Moshi. The three text keys share one String adapter, and
 * "name" is delegated to the NameXX adapter. fromJson skips unknown keys and marks each known key
 * it sees in a bit mask. The mask then chooses between GYD's plain constructor and the synthetic
 * defaults constructor, so absent keys take GYD's declared defaults. toJson writes all four keys
 * in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GYDJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GYD>() {
  private val options: JsonReader.Options = JsonReader.Options.of("city", "country", "iata", "name")

  /**
   * A single adapter serves city, country and iata because all three share type and annotations.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "city")

  private val nameAdapter: JsonAdapter<NameXX> = moshi.adapter(NameXX::class.java, emptySet(),
      "name")

  @Volatile
  private var constructorRef: Constructor<GYD>? = null

  /**
   * A capacity of 25 is the exact length of "GeneratedJsonAdapter(GYD)".
   */
  override fun toString(): String = buildString(25) {
      append("GeneratedJsonAdapter(").append("GYD").append(')')
    }

  override fun fromJson(reader: JsonReader): GYD {
    var city: String? = null
    var country: String? = null
    var iata: String? = null
    var name: NameXX? = null
    // Bits 0 to 3 track city, country, iata and name; each bit is cleared when its key is read.
    var `mask0` = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          city = stringAdapter.fromJson(reader)
          `mask0` = `mask0` and 1.inv()
        }
        1 -> {
          country = stringAdapter.fromJson(reader)
          `mask0` = `mask0` and 2.inv()
        }
        2 -> {
          iata = stringAdapter.fromJson(reader)
          `mask0` = `mask0` and 4.inv()
        }
        3 -> {
          name = nameAdapter.fromJson(reader)
          `mask0` = `mask0` and 8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -16 means exactly the low four bits are clear. If only city and country arrive, the mask is
    // -4, and iata and name fall back to GYD's defaults through the synthetic constructor.
    if (`mask0` == -16) {
      return GYD(
          city = city,
          country = country,
          iata = iata,
          name = name
      )
    } else {
      // The parameter types must follow GYD's constructor order, then the Int mask and the
      // default-constructor marker.
      val localConstructor: Constructor<GYD> = this.constructorRef ?:
          GYD::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, NameXX::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          city,
          country,
          iata,
          name,
          `mask0`,
          null
      )
    }
  }

  /**
   * A null value throws; callers needing JSON null wrap the adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: GYD?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("city")
    stringAdapter.toJson(writer, value.city)
    writer.name("country")
    stringAdapter.toJson(writer, value.country)
    writer.name("iata")
    stringAdapter.toJson(writer, value.iata)
    writer.name("name")
    nameAdapter.toJson(writer, value.name)
    writer.endObject()
  }
}
