/*
 * Reads and writes DetalizationWeekModel as JSON whose only key, detalization, holds a list.
 * fromJson decodes that list through a list adapter obtained from Moshi and records in a bit mask
 * whether the key appeared. It then builds the model either directly or through Kotlin's
 * default-argument constructor, so an absent key yields the declared empty list. toJson always
 * writes the key.
 */
package tj.tcell.mytcell.data.remote.detalization

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DetalizationWeekModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DetalizationWeekModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("detalization")

  /**
   * Building a parameterized List type keeps the element type, which List::class.java alone would
   * lose.
   */
  private val detalizationListAdapter: JsonAdapter<List<Detalization>?> =
      moshi.adapter<List<Detalization>?>(Types.newParameterizedType(List::class.java,
      Detalization::class.java), emptySet(), "detalization")

  @Volatile
  private var constructorRef: Constructor<DetalizationWeekModel>? = null

  override fun fromJson(reader: JsonReader): DetalizationWeekModel {
    var detalization: List<Detalization>? = null
    // Bit 0 stays set until the list is read. A set bit tells the default constructor to use the
    // declared default for that property.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          detalization = detalizationListAdapter.fromJson(reader)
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
    // For example, {"other":1} skips the unknown key and leaves mask0 at -1, so the list falls
    // back to emptyList().
    if (mask0 == 1.inv()) {
      return DetalizationWeekModel(
          detalization = detalization
      )
    } else {
      // The lookup happens once and the result is stored. Its parameters are the list, the Int
      // mask and the marker type, matching the arguments passed below.
      val localConstructor: Constructor<DetalizationWeekModel> = this.constructorRef ?:
          DetalizationWeekModel::class.java.getDeclaredConstructor(
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      return localConstructor.newInstance(
          detalization, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: DetalizationWeekModel?) {
    if (value_ == null) {
      throw NullPointerException(
          "value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("detalization")
    detalizationListAdapter.toJson(writer, value_.detalization)
    writer.endObject()
  }

  /**
   * The capacity 43 is the 21-character prefix, the 21-character class name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("DetalizationWeekModel")
      append(')')
    }
}
