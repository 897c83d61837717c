/*
 * Converts Minut to and from a JSON object with the keys "id" and "volume", using one nullable Int
 * adapter for both. fromJson clears a mask bit for each key it reads. If both keys are present it
 * calls the ordinary constructor. Otherwise a cached reflected constructor receives the mask and
 * applies Minut's defaults: 0 for a missing number and a fresh false isSelected state.
 */
package tj.tcell.mytcell.presentation.treasurechest.model.getmarket

import androidx.compose.runtime.MutableState
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class MinutJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Minut>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "volume")

  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "id")

  @Volatile
  private var constructorRef: Constructor<Minut>? = null

  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Minut").append(')') }

  override fun fromJson(reader: JsonReader): Minut {
    var id: Int? = null
    var volume: Int? = null
    // Every bit starts set, and a bit left set means "use the default". Example: with only "id",
    // the mask becomes 0xfffffffe, so volume becomes 0 instead of null.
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
    // Equals -4 only when both keys were read. The isSelected bit stays set, so both paths build a
    // new false state.
    if (mask0 == 0xfffffffc.toInt()) {
      // Every JSON property was read, so the regular constructor can be used
      return Minut(
        id = id,
        volume = volume
      )
    }

    // The constructor is looked up once and then reused. The volatile field publishes it, although
    // two threads may both perform the lookup.
    @Suppress("DEPRECATION")
    val ctor = constructorRef ?: Minut::class.java.getDeclaredConstructor(Int::class.javaObjectType,
        Int::class.javaObjectType, MutableState::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    // The null for isSelected and the final null are placeholders that the set mask bits replace.
    val instance = ctor.newInstance(
        id,
        volume,
        null,
        mask0,
        null
    )
    return instance
  }

  override fun toJson(writer: JsonWriter, value: Minut?) {
    if (value == null) {
      // Null input is rejected rather than written as a JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("volume")
    // isSelected is never written, so selection state does not survive a round trip.
    intAdapter.toJson(writer, value.volume)
    writer.endObject()
  }
}
