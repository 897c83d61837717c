/*
 * Reads and writes Airport as a JSON object keyed DME, DYU and GYD, with one adapter per property
 * type obtained from the given Moshi. Unknown keys are skipped, and each key that is seen clears a
 * bit in mask0. The final mask chooses the direct constructor or Kotlin's constructor that fills
 * in defaults. toJson emits the three keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AirportJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Airport>() {
  /**
   * Cached result of the reflective lookup below, shared by all fromJson calls on this adapter.
   */
  @Volatile
  private var constructorRef: Constructor<Airport>? = null

  public override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Airport").append(')') 
  }

  private val options: JsonReader.Options = JsonReader.Options.of("DME", "DYU", "GYD")

  private val dmeAdapter: JsonAdapter<DME?> = moshi.adapter(DME::class.java,
      emptySet(), "dME")

  private val dyuAdapter: JsonAdapter<DYU?> = moshi.adapter(DYU::class.java,
      emptySet(), "dYU")

  private val gydAdapter: JsonAdapter<GYD?> =
      moshi.adapter(GYD::class.java, emptySet(), "gYD")

  public override fun fromJson(reader: JsonReader): Airport {
    var dME: DME? = null
    var dYU: DYU? = null
    var gYD: GYD? = null
    // Bits 0, 1 and 2 stand for DME, DYU and GYD; a set bit means that key was not read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          dME = dmeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          dYU = dyuAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          gYD = gydAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with the low three bits cleared. With only DME and GYD present the mask is
    // 0xfffffffa, so DYU gets its default.
    if (mask0 == 0xfffffff8.toInt()) {
      return Airport(
        dME = dME,
        dYU = dYU,
        gYD = gYD
      )
    } else {
      val localConstructor: Constructor<Airport> = this.constructorRef ?:
          Airport::class.java.getDeclaredConstructor(DME::class.java, DYU::class.java,
          GYD::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Passes null as the marker argument; the mask tells the constructor which of the three
      // values to replace with defaults.
      return localConstructor.newInstance(
        dME,
        dYU,
        gYD,
        mask0,
        null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: Airport?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("DME")
    dmeAdapter.toJson(writer, value.dME)
    writer.name("DYU")
    dyuAdapter.toJson(writer, value.dYU)
    writer.name("GYD")
    gydAdapter.toJson(writer, value.gYD)
    writer.endObject()
  }
}
