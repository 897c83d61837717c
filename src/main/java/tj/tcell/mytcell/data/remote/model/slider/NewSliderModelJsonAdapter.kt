/*
 * Converts a NewSliderModel to and from a JSON object, and passes the banners array to a
 * List-of-Banner adapter taken from the same Moshi instance. fromJson clears one mask bit for each
 * key it sees. It uses the primary constructor only when all four keys appeared, and otherwise a
 * cached default-argument constructor that supplies the missing defaults. toJson writes the four
 * keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.slider

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class NewSliderModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NewSliderModel>() {
  @Volatile
  private var constructorRef: Constructor<NewSliderModel>? = null

  /**
   * Positions 0 to 3 here match the when cases and mask bits 0 to 3 below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("banners", "desc", "id", "name")

  private val listOfBannerAdapter: JsonAdapter<List<Banner>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Banner::class.java), emptySet(), "banners")

  /**
   * Also reads and writes name.
   */
  private val descAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "desc")

  private val idAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "id")

  override fun toString(): String = "GeneratedJsonAdapter(NewSliderModel)"

  override fun fromJson(reader: JsonReader): NewSliderModel {
    val localConstructorRef: Constructor<NewSliderModel>? = constructorRef
    var banners: List<Banner>? = null
    var desc: String? = null
    var id: Int? = null
    var name: String? = null
    reader.beginObject()
    // Example: {"id":1,"banners":[]} clears bits 2 and 0, leaving 0b1010, so desc and name take
    // their defaults through the reflective constructor.
    var mask = 0b1111
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
          0 -> {
            // A JSON null here leaves banners null rather than the default empty list, because the
            // bit is still cleared.
            banners = listOfBannerAdapter.fromJson(reader)
            mask = mask and 0b1110
          }
          1 -> {
            desc = descAdapter.fromJson(reader)
            mask = mask and 0b1101
          }
          2 -> {
            id = idAdapter.fromJson(reader)
            mask = mask and 0b1011
          }
          3 -> {
            name = descAdapter.fromJson(reader)
            mask = mask and 0b0111
          }
      }
    }
    reader.endObject()
    if (mask == 0b0000) {
      return NewSliderModel(
        banners = banners,
        desc = desc,
        id = id,
        name = name,
      )
    }
    var localConstructor = localConstructorRef
    if (localConstructor == null) {
      // Looked up once, with the four property types followed by the Int mask and the marker type.
      localConstructor = NewSliderModel::class.java.getDeclaredConstructor(
          List::class.java,
          String::class.java,
          Int::class.javaObjectType,
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      constructorRef = localConstructor
    }
    return localConstructor.newInstance(
        banners,
        desc,
        id,
        name,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: NewSliderModel?) {
    // A null value is rejected instead of written.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("banners")
    listOfBannerAdapter.toJson(writer, value.banners)
    writer.name("desc")
    descAdapter.toJson(writer, value.desc)
    writer.name("id")
    idAdapter.toJson(writer, value.id)
    writer.name("name")
    descAdapter.toJson(writer, value.name)
    writer.endObject()
  }
}
