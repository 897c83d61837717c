/*
 * Reads and writes AvailableService as JSON through Moshi, using one String adapter for its single
 * field. fromJson tracks in a one-bit mask whether the key appeared, then picks the direct
 * constructor or the cached Kotlin defaults constructor. toJson writes the field back under the
 * same name.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.limits

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AvailableServiceJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AvailableService>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "AvailableServiceCategory")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "availableServiceCategory")

  /**
   * Capacity 38 is the exact length of "GeneratedJsonAdapter(AvailableService)".
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(")
      append("AvailableService")
      append(')')
  }

  override fun fromJson(reader: JsonReader): AvailableService {
    var availableServiceCategory: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      0 -> {
          // A JSON null is rejected with Moshi's unexpected-null error instead of being replaced
          // by the default, because the property is non-null.
          availableServiceCategory = stringAdapter.fromJson(reader)
           ?: throw Util.unexpectedNull("availableServiceCategory", "AvailableServiceCategory",
              reader)

          mask0 = mask0 and 0x1.inv()
        }

      -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means bit 0 was cleared, so the key was present and the !! cannot fail. For {},
    // the mask stays -1 and the defaults constructor gives an empty category.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      AvailableService(
          availableServiceCategory = availableServiceCategory!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AvailableService> =
          this.constructorRef ?: AvailableService::class.java.getDeclaredConstructor(String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          availableServiceCategory,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: AvailableService?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("AvailableServiceCategory")
    stringAdapter.toJson(writer, value.availableServiceCategory)
    writer.endObject()
  }

  @Volatile
  private var constructorRef: Constructor<AvailableService>? = null
}
