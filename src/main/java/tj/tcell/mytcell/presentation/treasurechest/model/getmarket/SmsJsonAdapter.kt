/*
 * Converts Sms to and from a JSON object with the keys "id" and "volume", using one shared
 * nullable Int adapter. fromJson clears one mask bit for each key it reads. If both keys are
 * present it calls the ordinary constructor. Otherwise it passes the mask to a reflected, cached
 * constructor, so missing keys and the MutableState parameter take Sms's own defaults.
 */
package tj.tcell.mytcell.presentation.treasurechest.model.getmarket

import androidx.compose.runtime.MutableState
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class SmsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Sms>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "volume")

  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "id")

  @Volatile
  private var constructorRef: Constructor<Sms>? = null

  override fun toString(): String = buildString(25) {
      append("GeneratedJsonAdapter(").append("Sms").append(')') }

  override fun fromJson(reader: JsonReader): Sms {
    var id: Int? = null
    var volume: Int? = null
    // Every bit starts set, and a bit left set tells the constructor to use that parameter's
    // default. Example: with only "id", the mask ends at 0xfffffffe.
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
    // Matches only when bits 0 and 1 were cleared. Bit 2, for the MutableState parameter, always
    // stays set.
    if (mask0 == 0xfffffffc.toInt()) {
      // Every JSON property was read, so the regular constructor can be used
      return Sms(
        id = id,
        volume = volume
      )
    }

    // The constructor is looked up the first time a key is missing. The volatile field then makes
    // the cached constructor visible to every thread.
    @Suppress("DEPRECATION")
    val ctor = constructorRef ?: Sms::class.java.getDeclaredConstructor(Int::class.javaObjectType,
        Int::class.javaObjectType, MutableState::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    // The null third argument and the trailing null marker are placeholders that the mask governs.
    val instance = ctor.newInstance(
        id,
        volume,
        null,
        mask0,
        null
    )
    return instance
  }

  override fun toJson(writer: JsonWriter, value: Sms?) {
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
