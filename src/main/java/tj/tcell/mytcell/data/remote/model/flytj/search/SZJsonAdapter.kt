/*
 * Reads and writes SZ values as JSON objects with keys iata, lowcost and name, each handled by its
 * own Moshi adapter. fromJson skips unknown keys and clears a mask bit for each known key it
 * reads. When all three keys were seen, it calls the SZ constructor directly. Otherwise it passes
 * the mask to a constructor found by reflection and cached in a volatile field. toJson emits the
 * three keys in order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SZJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SZ>() {
  private val options: JsonReader.Options = JsonReader.Options.of("iata", "lowcost", "name")

  private val iataAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "iata")

  /**
   * The boxed Boolean type lets a JSON null map to a null lowcost.
   */
  private val lowcostAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "lowcost")

  private val nameAdapter: JsonAdapter<NameX?> = moshi.adapter(NameX::class.java, emptySet(), "name")

  @Volatile
  private var cachedConstructor: Constructor<SZ>? = null

  override fun fromJson(reader: JsonReader): SZ {
    var iata: String? = null
    var lowcost: Boolean? = null
    var name: NameX? = null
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
          iata = iataAdapter.fromJson(reader)
          mask0 = mask0 and (0x1.inv())
        }
        1 -> {
          lowcost = lowcostAdapter.fromJson(reader)
          mask0 = mask0 and (0x2.inv())
        }
        2 -> {
          name = nameAdapter.fromJson(reader)
          mask0 = mask0 and (0x4.inv())
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with bits 0, 1 and 2 cleared, meaning all three keys were present, even if
    // some held null.
    return if (mask0 == 0xfffffff8.toInt()) {
      SZ(
        iata = iata,
        lowcost = lowcost,
        name = name
      )
    } else {
      // These parameter types must match the declared constructor exactly, including the trailing
      // int mask and marker, or getDeclaredConstructor throws NoSuchMethodException.
      val localConstructor = cachedConstructor ?: SZ::class.java.getDeclaredConstructor(
          String::class.java,
          Boolean::class.javaObjectType,
          NameX::class.java,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { cachedConstructor = it }
      localConstructor.newInstance(
        iata,
        lowcost,
        name,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SZ?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("iata")
    iataAdapter.toJson(writer, value_.iata)
    writer.name("lowcost")
    lowcostAdapter.toJson(writer, value_.lowcost)
    writer.name("name")
    nameAdapter.toJson(writer, value_.name)
    writer.endObject()
  }

  /**
   * 24 is the exact length of "GeneratedJsonAdapter(SZ)": 21 + 2 + 1 characters.
   */
  override fun toString(): String = buildString(24) {
      append("GeneratedJsonAdapter(").append("SZ").append(')')
  }
}
