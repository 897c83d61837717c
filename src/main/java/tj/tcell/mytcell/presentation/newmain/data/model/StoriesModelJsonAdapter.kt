/*
 * Parses and writes StoriesModel as an object with sliders and stories arrays. Each array goes to
 * a Moshi list adapter built from a parameterized List type. A bitmask records which of the two
 * keys were read. When both were read, the constructor is called directly; otherwise the cached
 * synthetic defaults constructor supplies the missing list.
 */
package tj.tcell.mytcell.presentation.newmain.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StoriesModelJsonAdapter(moshi: Moshi) : JsonAdapter<StoriesModel>() {

  val options: JsonReader.Options = JsonReader.Options.of("sliders", "stories")

  /**
   * Elements are typed nullable here; the unchecked cast at construction passes the lists on
   * without checking for null elements.
   */
  val nullableListOfNullableSliderAdapter: JsonAdapter<List<Slider?>?> = moshi.adapter<List<Slider?>?>(Types.newParameterizedType(List::class.java,
      Slider::class.java), emptySet(), "sliders")

  val nullableListOfNullableStoryAdapter: JsonAdapter<List<Story?>?> = moshi.adapter<List<Story?>?>(Types.newParameterizedType(List::class.java,
      Story::class.java), emptySet(), "stories")

  @Volatile
  var constructorRef: Constructor<StoriesModel>? = null

  @OptIn(ExperimentalStdlibApi::class)
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("StoriesModel").append(')')
    }

  public override fun fromJson(reader: JsonReader): StoriesModel {
    var sliders: List<Slider?>? = null
    var stories: List<Story?>? = null
    // Bit 0 stands for sliders and bit 1 for stories; reading a key clears its bit.
    var _mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          sliders = nullableListOfNullableSliderAdapter.fromJson(reader)
          _mask0 = _mask0 and 0x00000001.inv()
        }
        1 -> {
          stories = nullableListOfNullableStoryAdapter.fromJson(reader)
          _mask0 = _mask0 and 0x00000002.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both low bits cleared means both keys were present. Example: JSON with only stories leaves
    // bit 0 set (0xFFFFFFFD), so sliders takes its emptyList default.
    return if (_mask0 == 0xFFFFFFFC.toInt()) {
      // All parameters present, create the object directly.
      @Suppress("UNCHECKED_CAST")
      StoriesModel(
          sliders = sliders as List<Slider>?,
          stories = stories as List<Story>?
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructor: Constructor<StoriesModel> = this.constructorRef ?:
          StoriesModel::class.java.getDeclaredConstructor(List::class.java, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
          sliders,
          stories,
          _mask0,
          null
      )
    }
  }

  /**
   * Lists are written as the list adapters produce them; a null model throws instead of writing
   * JSON null.
   */
  public override fun toJson(writer: JsonWriter, value_: StoriesModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sliders")
    nullableListOfNullableSliderAdapter.toJson(writer, value_.sliders)
    writer.name("stories")
    nullableListOfNullableStoryAdapter.toJson(writer, value_.stories)
    writer.endObject()
  }
}
