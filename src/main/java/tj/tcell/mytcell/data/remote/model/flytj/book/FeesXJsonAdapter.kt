/*
 * Reads and writes FeesX as JSON through Moshi. fromJson sends all three currency keys through one
 * shared Double adapter and records in a bit mask which keys appeared. It then builds the object
 * with the ordinary constructor when every key was seen, or otherwise with Kotlin's synthetic
 * defaults constructor so that missing keys keep their 0.0 default. toJson always writes all three
 * keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FeesXJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FeesX>() {
  /**
   * selectName returns the position in this list, so this order must match the when branches
   * below; a name not in the list gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("RUB", "TJS", "USD")

  private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "rUB")

  @Volatile
  private var constructorRef: Constructor<FeesX>? = null

  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("FeesX").append(')')
    }

  override fun fromJson(reader: JsonReader): FeesX {
    var rUB: Double? = null
    var tJS: Double? = null
    var uSD: Double? = null
    // Every bit starts set; bits 0, 1 and 2 are cleared when RUB, TJS or USD is read, whatever
    // value the adapter returns, null included.
    var `mask0` = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          rUB = doubleAdapter.fromJson(reader)
          `mask0` = `mask0` and 1.inv()
        }
        1 -> {
          tJS = doubleAdapter.fromJson(reader)
          `mask0` = `mask0` and 2.inv()
        }
        2 -> {
          uSD = doubleAdapter.fromJson(reader)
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
    // -8 is every bit except the low three, so all keys were read. With only RUB present the mask
    // is -2, so the reflective path runs and TJS and USD keep 0.0.
    if (`mask0` == -8) {
      return FeesX(
          rUB = rUB,
          tJS = tJS,
          uSD = uSD
      )
    } else {
      // The constructor parameters are the three fields, the Int mask and a marker; the lookup is
      // cached after first use, and the trailing null fills the marker.
      val localConstructor: Constructor<FeesX> = this.constructorRef ?:
          FeesX::class.java.getDeclaredConstructor(Double::class.javaObjectType,
          Double::class.javaObjectType, Double::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          rUB,
          tJS,
          uSD,
          `mask0`,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: FeesX?) {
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
