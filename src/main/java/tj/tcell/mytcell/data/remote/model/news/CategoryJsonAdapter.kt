/*
 * Reads and writes a Category as a JSON object with keys "id" and "name". fromJson marks in a bit
 * mask which keys it met. It then builds the result with the plain constructor when both keys
 * appeared, or else with Kotlin's default-argument constructor, so that absent keys get their
 * declared defaults. That second constructor is found by reflection once and kept in a volatile
 * field for later calls.
 */
package tj.tcell.mytcell.data.remote.model.news

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CategoryJsonAdapter(moshi: Moshi) : JsonAdapter<Category>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

  @Volatile
  private var cachedConstructor: Constructor<Category>? = null

  override fun fromJson(reader: JsonReader): Category {
    var id: Int? = null
    var name: String? = null
    reader.beginObject()
    // All bits start set. Bit 0 tracks id and bit 1 tracks name, and each is cleared when its key
    // is read, even if the value is JSON null.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          name = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4 has exactly bits 0 and 1 cleared. If only "id" came, the mask is -2 and name falls back
    // to "".
    if (mask0 == -4) {
      return Category(
          id = id,
          name = name
      )
    } else {
      var localConstructor = cachedConstructor
      if (localConstructor == null) {
        localConstructor = Category::class.java.getDeclaredConstructor(Int::class.javaObjectType,
            String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        cachedConstructor = localConstructor
      }
      // The default-argument constructor fills a default for each low mask bit still set; the
      // trailing null fills its marker parameter.
      return localConstructor.newInstance(id, name, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: Category?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    integerAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(Category)"
}
