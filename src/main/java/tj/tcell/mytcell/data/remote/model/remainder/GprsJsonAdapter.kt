/*
 * Converts a Gprs to and from a JSON object, handing each list to a Moshi list adapter. fromJson
 * uses mask0 to track whether gprs_unlim appeared. It then calls either the primary constructor or
 * a cached Kotlin default-argument constructor, so an absent gprs_unlim gets its declared default.
 * toJson writes both keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.remainder

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GprsJsonAdapter(moshi: Moshi) : JsonAdapter<Gprs>() {
  /**
   * Key order fixes the selectName indices 0 and 1 that fromJson branches on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("gprs_simple",
      "gprs_unlim")

  private val gprsSimpleAdapter: JsonAdapter<List<GprsSimple>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, GprsSimple::class.java),
      emptySet(), "gprsSimple")

  private val gprsUnlimAdapter: JsonAdapter<List<GprsUnlim>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, GprsUnlim::class.java),
      emptySet(), "gprsUnlim")

  @Volatile
  private var constructorRef: Constructor<Gprs>? = null

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Gprs").append(')') }

  override fun fromJson(reader: JsonReader): Gprs {
    var gprsSimple: List<GprsSimple>? = null
    var gprsUnlim: List<GprsUnlim>? = null
    // Bit 1 tracks gprs_unlim and is cleared whenever the key is read, even with a null value, so
    // an explicit null stays null instead of becoming listOf().
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for gprs_simple fails here; an absent key fails later with
        // missingProperty.
        0 -> gprsSimple = gprsSimpleAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("gprsSimple", "gprs_simple", reader)
        1 -> {
          gprsUnlim = gprsUnlimAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // True only when gprs_unlim was seen, so no default is needed.
    if (mask0 == (1 shl 1).inv()) {
      return Gprs(
          gprsSimple = gprsSimple ?: throw Util.missingProperty("gprsSimple",
              "gprs_simple", reader),
          gprsUnlim = gprsUnlim
      )
    } else {
      // Here a set bit 1 makes the synthetic constructor use the default; the reflective lookup is
      // stored in constructorRef and reused on later calls.
      val localConstructor: Constructor<Gprs> = this.constructorRef ?:
          Gprs::class.java.getDeclaredConstructor( List::class.java, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      return localConstructor.newInstance(gprsSimple ?: throw Util.missingProperty("gprsSimple",
          "gprs_simple", reader), gprsUnlim, mask0,
              null
          )
    }
  }

  override fun toJson(writer: JsonWriter, value: Gprs?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("gprs_simple")
    this.gprsSimpleAdapter.toJson(writer, value.gprsSimple)
    writer.name("gprs_unlim")
    this.gprsUnlimAdapter.toJson(writer, value.gprsUnlim)
    writer.endObject()
  }
}
