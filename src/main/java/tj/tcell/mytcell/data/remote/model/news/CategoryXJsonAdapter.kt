/*
 * Converts a CategoryX to and from a JSON object with "id" and "name" keys, using Moshi's boxed
 * Int and String adapters so that JSON null is accepted for either value. While reading, each
 * recognised key clears one bit of a mask, and unknown keys are skipped. When reading ends, the
 * mask picks the direct constructor if nothing is missing. Otherwise it picks the reflective
 * default-argument constructor, which is looked up on first need and then cached.
 */
package tj.tcell.mytcell.data.remote.model.news

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CategoryXJsonAdapter(moshi: Moshi) : JsonAdapter<CategoryX>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

  @Volatile
  private var cachedConstructor: Constructor<CategoryX>? = null

  override fun fromJson(reader: JsonReader): CategoryX {
    var id: Int? = null
    var name: String? = null
    reader.beginObject()
    // Bit 0 is id and bit 1 is name. A repeated key overwrites the earlier value, and its bit is
    // already cleared.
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
    // Example: {"name":"x"} clears only bit 1, giving -3, so the else branch runs and id becomes
    // 0.
    if (mask0 == -4) {
      return CategoryX(
          id = id,
          name = name
      )
    } else {
      // The field is read once into a local variable. Two threads racing here at worst both
      // perform the lookup and store equivalent constructors.
      var localConstructor = cachedConstructor
      if (localConstructor == null) {
        localConstructor = CategoryX::class.java.getDeclaredConstructor(Int::class.javaObjectType,
            String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        cachedConstructor = localConstructor
      }
      return localConstructor.newInstance(id, name, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: CategoryX?) {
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

  public override fun toString(): String = "GeneratedJsonAdapter(CategoryX)"
}
