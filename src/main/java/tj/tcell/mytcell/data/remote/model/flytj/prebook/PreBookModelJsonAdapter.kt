/*
 * Converts PreBookModel to and from a JSON object with a single data key and hands the nested
 * value to the Moshi adapter for Data. fromJson tracks in a one-bit mask whether the key appeared.
 * If it did, fromJson calls the constructor directly. Otherwise it calls the synthetic defaults
 * constructor, found by reflection and cached, so the class default Data() applies.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class PreBookModelJsonAdapter(moshi: Moshi) : JsonAdapter<PreBookModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val dataAdapter: JsonAdapter<Data?> = moshi.adapter<Data?>(Data::class.java, emptySet(),
      "data")

  /**
   * Set after the first reflective lookup and volatile so other threads see it; a race between
   * threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<PreBookModel>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("PreBookModel").append(')')
  }

  override fun fromJson(reader: JsonReader): PreBookModel {
    var data: Data? = null
    // Bit 1 is cleared when data is read. For example, {} leaves the mask at -1, so the default
    // Data() is used. {"data": null} clears the bit and produces a null data.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          data = dataAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return PreBookModel(
          data = data
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PreBookModel> = this.constructorRef ?:
          PreBookModel::class.java.getDeclaredConstructor(Data::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
        this@PreBookModelJsonAdapter.constructorRef = this
      }
      return localConstructor.newInstance(
          data,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: PreBookModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value.data)
    writer.endObject()
  }
}
