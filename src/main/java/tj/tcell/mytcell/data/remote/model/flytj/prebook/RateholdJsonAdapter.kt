/*
 * Converts Ratehold to and from a JSON object with the keys RUB and TJS, both read and written
 * through one boxed-Double adapter. fromJson clears one mask bit for each key present. When both
 * keys appeared, it calls the constructor directly. Otherwise it calls the synthetic defaults
 * constructor, so an absent amount becomes 0.0. The reflective constructor is looked up once and
 * cached in constructorRef.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class RateholdJsonAdapter(moshi: Moshi) : JsonAdapter<Ratehold>() {
  /**
   * Index 0 is RUB and index 1 is TJS, which matches the when branches and the mask bits 1 and 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("RUB", "TJS")

  private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "rUB")

  @Volatile
  private var constructorRef: Constructor<Ratehold>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Ratehold").append(')')
  }

  override fun fromJson(reader: JsonReader): Ratehold {
    var rUB: Double? = null
    var tJS: Double? = null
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
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"RUB": 1.0, "TJS": 2.0} clears bits 1 and 2, giving -4 (0xfffffffc), so the
    // direct call runs. Leaving out TJS gives -2, and TJS falls back to 0.0.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return Ratehold(
          rUB,
          tJS
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Ratehold> = this.constructorRef ?:
          Ratehold::class.java.getDeclaredConstructor(Double::class.javaObjectType, Double::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
        this@RateholdJsonAdapter.constructorRef = this
      }
      return localConstructor.newInstance(
          rUB,
          tJS,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Ratehold?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("RUB")
    doubleAdapter.toJson(writer, value.rUB)
    writer.name("TJS")
    doubleAdapter.toJson(writer, value.tJS)
    writer.endObject()
  }
}
