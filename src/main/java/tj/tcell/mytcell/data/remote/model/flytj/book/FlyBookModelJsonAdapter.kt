/*
 * Reads and writes FlyBookModel as JSON through Moshi, delegating the single "data" key to the
 * Data adapter. fromJson skips unknown keys and tracks in a mask whether "data" appeared. That
 * mask decides between the plain constructor and the synthetic defaults constructor. toJson always
 * writes the key.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FlyBookModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FlyBookModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val dataAdapter: JsonAdapter<Data> = moshi.adapter(Data::class.java, emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<FlyBookModel>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("FlyBookModel").append(')')
    }

  override fun fromJson(reader: JsonReader): FlyBookModel {
    var data: Data? = null
    // Bit 0 stays set until "data" is read.
    var `mask0` = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          data = dataAdapter.fromJson(reader)
          `mask0` = `mask0` and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -2 means "data" was read, even as null. If the key is missing, the mask stays -1 and the
    // synthetic constructor substitutes the default empty Data.
    if (`mask0` == -2) {
      return FlyBookModel(
          data = data
      )
    } else {
      // The reflective lookup runs once and is then reused from the volatile field; the null
      // argument fills Kotlin's DefaultConstructorMarker parameter.
      val localConstructor: Constructor<FlyBookModel> = this.constructorRef ?:
          FlyBookModel::class.java.getDeclaredConstructor(Data::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          data,
          `mask0`,
          null
      )
    }
  }

  /**
   * A null value throws instead of writing JSON null; to allow null, wrap this adapter with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: FlyBookModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value.`data`)
    writer.endObject()
  }
}
