/*
 * Converts JSON objects keyed E90 and 752 to Aircraft and back, using one Moshi adapter per
 * property type. While reading, each key that is seen clears its bit in mask0. After endObject,
 * the mask decides between the plain constructor and Kotlin's constructor that fills in defaults,
 * which is found by reflection once and kept in constructorRef.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AircraftJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Aircraft>() {
  @Volatile
  private var constructorRef: Constructor<Aircraft>? = null

  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Aircraft").append(')') 
  }

  /**
   * Index 0 is E90 and index 1 is 752, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("E90", "752")

  private val e90Adapter: JsonAdapter<E90?> = moshi.adapter(E90::class.java,
      emptySet(), "e90")

  private val x752Adapter: JsonAdapter<X752?> = moshi.adapter(X752::class.java, emptySet(),
      "x752")

  public override fun fromJson(reader: JsonReader): Aircraft {
    var e90: E90? = null
    var x752: X752? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          e90 = e90Adapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          x752 = x752Adapter.fromJson(reader)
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
    // Equal only when both keys appeared. If 752 is missing, bit 1 stays set (mask 0xfffffffe) and
    // the constructor below creates the default X752 instance.
    if (mask0 == 0xfffffffc.toInt()) {
      return Aircraft(
        e90 = e90,
        x752 = x752
      )
    } else {
      val localConstructor: Constructor<Aircraft> = this.constructorRef ?:
          Aircraft::class.java.getDeclaredConstructor(E90::class.java, X752::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
        e90,
        x752,
        mask0,
        null
      )
    }
  }

  /**
   * Throws for a null Aircraft; both property adapters are called even when a property value is
   * null.
   */
  public override fun toJson(writer: JsonWriter, value: Aircraft?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("E90")
    e90Adapter.toJson(writer, value.e90)
    writer.name("752")
    x752Adapter.toJson(writer, value.x752)
    writer.endObject()
  }
}
