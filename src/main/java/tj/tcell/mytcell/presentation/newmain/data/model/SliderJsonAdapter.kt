/*
 * Converts Slider to and from a JSON object for Moshi. fromJson matches each key to an index in
 * options, reads its value with a shared nullable Int or String adapter, and clears one bit per
 * key it reads. toJson writes all five keys in a fixed order. If any key was missing, construction
 * goes through Slider's synthetic defaults constructor, which is looked up by reflection once and
 * cached in constructorRef.
 */
package tj.tcell.mytcell.presentation.newmain.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SliderJsonAdapter(moshi: Moshi) : JsonAdapter<Slider>() {

  /**
   * Index order must match the when branches in fromJson: 0 is id through 4 is sliderUrl.
   */
  val options: JsonReader.Options = JsonReader.Options.of("id", "redirPath", "redirType", "sliderName", "sliderUrl")

  val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(
      Int::class.javaObjectType, emptySet(), "id")

  val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "redirPath")

  /**
   * Volatile so a constructor cached on one thread is seen by others; a race only repeats the
   * lookup.
   */
  @Volatile
  var constructorRef: Constructor<Slider>? = null

  @OptIn(ExperimentalStdlibApi::class)
  public override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Slider").append(')')
    }

  public override fun fromJson(reader: JsonReader): Slider {
    var id: Int? = null
    var redirPath: String? = null
    var redirType: String? = null
    var sliderName: String? = null
    var sliderUrl: String? = null
    // All bits start set; bit i is cleared once key i is read, so a bit still set means use the
    // default.
    var _mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableIntAdapter.fromJson(reader)
          _mask0 = _mask0 and 0x00000001.inv()
        }
        1 -> {
          redirPath = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0x00000002.inv()
        }
        2 -> {
          redirType = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0x00000004.inv()
        }
        3 -> {
          sliderName = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0x00000008.inv()
        }
        4 -> {
          sliderUrl = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0x00000010.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFE0 has exactly the low five bits cleared. Example: reading only id and sliderUrl
    // leaves 0xFFFFFFEE, so redirPath, redirType and sliderName get defaults.
    return if (_mask0 == 0xFFFFFFE0.toInt()) {
      // All parameters present, create the object directly.
      Slider(
          id = id,
          redirPath = redirPath,
          redirType = redirType,
          sliderName = sliderName,
          sliderUrl = sliderUrl
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructor: Constructor<Slider> = this.constructorRef ?:
          Slider::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The mask tells the synthetic constructor which parameters take their defaults instead of
      // the nulls passed here.
      localConstructor.newInstance(
          id,
          redirPath,
          redirType,
          sliderName,
          sliderUrl,
          _mask0,
          null
      )
    }
  }

  /**
   * Null properties are handed to the nullable adapters as they are, while a null Slider throws
   * rather than writing JSON null.
   */
  public override fun toJson(writer: JsonWriter, value_: Slider?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("redirPath")
    nullableStringAdapter.toJson(writer, value_.redirPath)
    writer.name("redirType")
    nullableStringAdapter.toJson(writer, value_.redirType)
    writer.name("sliderName")
    nullableStringAdapter.toJson(writer, value_.sliderName)
    writer.name("sliderUrl")
    nullableStringAdapter.toJson(writer, value_.sliderUrl)
    writer.endObject()
  }
}
