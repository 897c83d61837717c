/*
 * Converts Mb to and from a JSON object with the keys "id" and "volume", using one shared nullable
 * Int adapter for both. fromJson clears one mask bit for each key it finds. If both keys are
 * present it calls the ordinary constructor. Otherwise it passes the mask to a reflected
 * constructor so that missing keys and the MutableState parameter take Mb's defaults.
 */
package tj.tcell.mytcell.presentation.treasurechest.model.getmarket

import androidx.compose.runtime.MutableState
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class MbJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Mb>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "volume")

  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "id")

  @Volatile
  private var constructorRef: Constructor<Mb>? = null

  override fun toString(): String = buildString(24) {
      append("GeneratedJsonAdapter(").append("Mb").append(')') }

  override fun fromJson(reader: JsonReader): Mb {
    var id: Int? = null
    var volume: Int? = null
    // Starts with every bit set, and a bit still set at the end marks a parameter to default.
    // Example: with only "volume", the mask ends at 0xfffffffd, so id defaults.
    var mask0: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          volume = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // Matches only when bits 0 and 1 are both cleared. Bit 2, for the MutableState parameter, is
    // never cleared.
    if (mask0 == 0xfffffffc.toInt()) {
      // Every JSON property was read, so the regular constructor can be used
      return Mb(
        id = id,
        volume = volume
      )
    }

    // The constructor is looked up on the first partial object and then reused, and the volatile
    // field publishes it to other threads.
    @Suppress("DEPRECATION")
    val ctor = constructorRef ?: Mb::class.java.getDeclaredConstructor(Int::class.javaObjectType,
        Int::class.javaObjectType, MutableState::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    // The null third argument and the trailing null are placeholders.
    val instance = ctor.newInstance(
        id,
        volume,
        null,
        mask0,
        null
    )
    return instance
  }

  override fun toJson(writer: JsonWriter, value: Mb?) {
    if (value == null) {
      // Null input is rejected rather than written as a JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("volume")
    intAdapter.toJson(writer, value.volume)
    writer.endObject()
  }
}
