/*
 * Converts Price to and from a JSON object keyed by RUB, TJS and USD, reading and writing every
 * amount through one boxed-Double adapter. fromJson clears one mask bit for each key it finds.
 * When all three keys appear, it calls the constructor directly. Otherwise the cached synthetic
 * defaults constructor fills the missing amounts with their 0.0 defaults.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class PriceJsonAdapter(moshi: Moshi) : JsonAdapter<Price>() {
  private val options: JsonReader.Options = JsonReader.Options.of("RUB", "TJS", "USD")

  /**
   * Double::class.javaObjectType asks for the boxed java.lang.Double, which matches the nullable
   * Double? properties.
   */
  private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "rUB")

  @Volatile
  private var constructorRef: Constructor<Price>? = null

  /**
   * Capacity 27 is the exact length: 21 characters of "GeneratedJsonAdapter(", 5 of Price and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Price").append(')')
  }

  override fun fromJson(reader: JsonReader): Price {
    var rUB: Double? = null
    var tJS: Double? = null
    var uSD: Double? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          rUB = doubleAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          tJS = doubleAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          uSD = doubleAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"TJS": 10.5} clears only bit 2, giving a mask of -3 (0xfffffffd). This test
    // then fails, and RUB and USD take their 0.0 defaults through the reflective path.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return Price(
          rUB,
          tJS,
          uSD
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Price> = this.constructorRef ?:
          Price::class.java.getDeclaredConstructor(Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
        this@PriceJsonAdapter.constructorRef = this
      }
      return localConstructor.newInstance(
          rUB,
          tJS,
          uSD,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Price?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("RUB")
    doubleAdapter.toJson(writer, value.rUB)
    writer.name("TJS")
    doubleAdapter.toJson(writer, value.tJS)
    writer.name("USD")
    doubleAdapter.toJson(writer, value.uSD)
    writer.endObject()
  }
}
