/*
 * Maps a New object to and from a JSON object with eight snake_case keys, such as "created_at" and
 * "image_mobile", that correspond to camelCase properties. fromJson accepts the keys in any order
 * and hands each value to the adapter for its type. It skips keys it does not know and clears one
 * mask bit for each key it sees. After the object closes, the mask chooses between the direct
 * constructor and the cached reflective default-argument constructor. toJson writes all eight keys
 * in option order, passing the nested category to the adapter Moshi supplies for Category.
 */
package tj.tcell.mytcell.data.remote.model.news

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class NewJsonAdapter(moshi: Moshi) : JsonAdapter<New>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("category", "created_at", "description", "id", "image_mobile",
      "image_web", "title", "updated_at")

  private val categoryAdapter: JsonAdapter<Category?> = moshi.adapter(Category::class.java, emptySet(), "category")

  /**
   * One String adapter serves created_at, description, title and updated_at.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "createdAt")

  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

  /**
   * Typed as Any, so image_mobile and image_web keep whatever JSON shape arrives as Moshi's
   * generic values: maps, lists, strings, Double numbers, booleans or null. The same adapter
   * serves both keys.
   */
  private val objectAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "imageMobile")

  @Volatile
  private var cachedConstructor: Constructor<New>? = null

  override fun fromJson(reader: JsonReader): New {
    var category: Category? = null
    var createdAt: String? = null
    var description: String? = null
    var id: Int? = null
    var imageMobile: Any? = null
    var imageWeb: Any? = null
    var title: String? = null
    var updatedAt: String? = null
    reader.beginObject()
    // Bit i mirrors option index i, so bit 0 is category and bit 7 is updated_at.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          category = categoryAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          createdAt = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          description = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          id = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          imageMobile = objectAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          imageWeb = objectAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          title = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          updatedAt = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -256 is 0xFFFFFF00, with all eight low bits cleared. Example: if only "id" and "title" are
    // present, bits 3 and 6 are cleared, giving -73, so the other six properties take their
    // defaults.
    if (mask0 == -256) {
      return New(
          category = category,
          createdAt = createdAt,
          description = description,
          id = id,
          imageMobile = imageMobile,
          imageWeb = imageWeb,
          title = title,
          updatedAt = updatedAt
      )
    } else {
      var localConstructor = cachedConstructor
      if (localConstructor == null) {
        // The parameter types must match New's primary constructor in order, followed by the Int
        // mask and the marker class. A mismatch makes getDeclaredConstructor throw
        // NoSuchMethodException here.
        localConstructor = New::class.java.getDeclaredConstructor(Category::class.java,
            String::class.java, String::class.java, Int::class.javaObjectType, Any::class.java,
            Any::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        cachedConstructor = localConstructor
      }
      return localConstructor.newInstance(category, createdAt, description, id, imageMobile,
          imageWeb, title, updatedAt, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: New?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null properties are still passed to their adapters. Whether a null key appears in the output
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("category")
    categoryAdapter.toJson(writer, value_.category)
    writer.name("created_at")
    stringAdapter.toJson(writer, value_.createdAt)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("id")
    integerAdapter.toJson(writer, value_.id)
    writer.name("image_mobile")
    objectAdapter.toJson(writer, value_.imageMobile)
    writer.name("image_web")
    objectAdapter.toJson(writer, value_.imageWeb)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("updated_at")
    stringAdapter.toJson(writer, value_.updatedAt)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(New)"
}
