/*
 * Converts between JSON objects and DataX using Moshi, mapping six snake_case keys to DataX's
 * constructor parameters. fromJson collects values in any order and clears one mask bit per key
 * seen. With all six present it calls the constructor directly. Otherwise it reflectively calls
 * the Kotlin defaults constructor, so missing keys get DataX's defaults: a new Category, 0 or an
 * empty string. toJson writes all six keys back in the same fixed order.
 */
package tj.tcell.mytcell.data.remote.model.news.newone

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DataXJsonAdapter (
  moshi: Moshi
) : JsonAdapter<DataX>() {
  /**
   * The position of each name is the index selectName returns, matching the when branches below: 0
   * is category and 5 is icon_url.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("category", "id", "image_mobile",
      "short_description", "title", "icon_url")

  private val categoryAdapter: JsonAdapter<Category> = moshi.adapter(Category::class.java,
      emptySet(), "category")

  private val idAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "id")

  /**
   * One String adapter serves all four text fields; the name passed is used only to label error
   * messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "imageMobile")

  /**
   * Caches the reflective defaults constructor once it has been found, so the lookup runs at most
   * once per adapter in single-threaded use.
   */
  @Volatile
  private var constructorRef: Constructor<DataX>? = null

  override fun fromJson(reader: JsonReader): DataX {
    var category: Category? = null
    var id: Int? = null
    var imageMobile: String? = null
    var shortDescription: String? = null
    var title: String? = null
    var iconUrl: String? = null
    // Bits 0 to 5 follow the options order and are cleared as each key is read. A key given as
    // JSON null still clears its bit and yields null, not the default. A repeated key overwrites
    // the earlier value.
    var _mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            category = categoryAdapter.fromJson(reader)
            _mask = _mask and 0x1.inv()
        }
        1 -> {
            id = idAdapter.fromJson(reader)
            _mask = _mask and 0x2.inv()
        }
        2 -> {
            imageMobile = stringAdapter.fromJson(reader)
            _mask = _mask and 0x4.inv()
        }
        3 -> {
            shortDescription = stringAdapter.fromJson(reader)
            _mask = _mask and 0x8.inv()
        }
        4 -> {
            title = stringAdapter.fromJson(reader)
            _mask = _mask and 0x10.inv()
        }
        5 -> {
            iconUrl = stringAdapter.fromJson(reader)
            _mask = _mask and 0x20.inv()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // The whole value is skipped, nested objects included, so the reader stays positioned
            // on the next name.
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 means all six low bits are cleared. Example: {"id":7,"title":"t"} leaves
    // 0xffffffed, so category, imageMobile, shortDescription and iconUrl take their defaults
    // through the branch below.
    if (_mask == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return DataX(
          category = category,
          id = id,
          imageMobile = imageMobile,
          shortDescription = shortDescription,
          title = title,
          iconUrl = iconUrl
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<DataX> = this.constructorRef ?:
          DataX::class.java.getDeclaredConstructor(Category::class.java, Int::class.javaObjectType,
              String::class.java, String::class.java, String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The fourth-from-last argument is the mask that picks which parameters get defaults, and
      // the null fills the marker parameter.
      val `newInstance`: DataX = localConstructor.newInstance(
          category,
          id,
          imageMobile,
          shortDescription,
          title,
          iconUrl,
          _mask,
          /* DefaultConstructorMarker */ null
      )
      return `newInstance`
    }
  }

  override fun toJson(writer: JsonWriter, value_: DataX?) {
    // Null input is rejected here; writing null requires wrapping this adapter with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("category")
    categoryAdapter.toJson(writer, value_.category)
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("image_mobile")
    stringAdapter.toJson(writer, value_.imageMobile)
    writer.name("short_description")
    stringAdapter.toJson(writer, value_.shortDescription)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("icon_url")
    stringAdapter.toJson(writer, value_.iconUrl)
    writer.endObject()
  }

  /**
   * The capacity 27 is the length of "GeneratedJsonAdapter(DataX)".
   */
  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("DataX").append(')') }
}
