/*
 * Reads and writes DetalizationMonthModel as JSON with a single path key. fromJson walks the
 * object's names and stores path through a nullable String adapter. When it sees path, it clears a
 * bit in a mask, and afterwards it picks a constructor from that mask. toJson always writes path
 * back. The reflected default-argument constructor is stored after its first lookup and reused.
 */
package tj.tcell.mytcell.data.remote.detalization

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DetalizationMonthModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DetalizationMonthModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("path")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "detalizationPath")

  @Volatile
  private var constructorRef: Constructor<DetalizationMonthModel>? = null

  override fun fromJson(reader: JsonReader): DetalizationMonthModel {
    var detalizationPath: String? = null
    // All bits start set. Reading path clears bit 0, so any bit still set marks a property that
    // should take its declared default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          detalizationPath = stringAdapter.fromJson(reader)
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
    // Only ~1 means path was present. Input {} keeps mask0 at -1, so the else branch runs and path
    // becomes the empty default.
    if (mask0 == 1.inv()) {
      return DetalizationMonthModel(
          detalizationPath = detalizationPath
      )
    } else {
      // On the first call this looks up Kotlin's default-argument constructor: the property, an
      // Int mask and a marker type. @Volatile makes the stored reference visible to later calls on
      // other threads.
      val localConstructor: Constructor<DetalizationMonthModel> = this.constructorRef ?:
          DetalizationMonthModel::class.java.getDeclaredConstructor(
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // The mask tells the constructor which arguments to replace with defaults. The trailing null
      // fills the marker parameter.
      return localConstructor.newInstance(
          detalizationPath, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: DetalizationMonthModel?) {
    if (value_ == null) {
      throw NullPointerException(
          "value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("path")
    stringAdapter.toJson(writer, value_.detalizationPath)
    writer.endObject()
  }

  /**
   * The capacity 44 equals the 21 characters of the prefix, plus the 22 of the class name, plus
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("DetalizationMonthModel")
      append(')')
    }
}
