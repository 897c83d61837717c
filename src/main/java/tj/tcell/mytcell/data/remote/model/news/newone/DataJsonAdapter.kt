/*
 * Converts between JSON objects and Data using Moshi, mapping the keys id, lang_id, name and news
 * to Data's four constructor parameters. fromJson reads keys in any order into locals and records
 * in a bit mask which ones appeared. It then calls the plain constructor, or the Kotlin defaults
 * constructor so that absent keys take Data's defaults.
 */
package tj.tcell.mytcell.data.remote.model.news.newone

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DataJsonAdapter (
  moshi: Moshi
) : JsonAdapter<Data>() {
  /**
   * The index of each name here is what selectName returns, so it must match the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "lang_id", "name", "news")

  /**
   * Shared by id and lang_id because both are nullable Int; the last argument names the property
   * in error messages.
   */
  private val idAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "id")

  private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val newsAdapter: JsonAdapter<List<New>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, New::class.java), emptySet(),
      "news")

  /**
   * Holds the defaults constructor after its first lookup so later calls skip the reflection
   * search.
   */
  @Volatile
  private var constructorRef: Constructor<Data>? = null

  override fun fromJson(reader: JsonReader): Data {
    var id: Int? = null
    var langId: Int? = null
    var name: String? = null
    var news: List<New>? = null
    // Starts with all bits set, and each key read clears its own bit, so a set bit afterwards
    // means the key was absent. An explicit JSON null still clears the bit, which gives null
    // instead of the default.
    var _mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            id = idAdapter.fromJson(reader)
            _mask = _mask and 0x1.inv()
        }
        1 -> {
            langId = idAdapter.fromJson(reader)
            _mask = _mask and 0x2.inv()
        }
        2 -> {
            name = nameAdapter.fromJson(reader)
            _mask = _mask and 0x4.inv()
        }
        3 -> {
            news = newsAdapter.fromJson(reader)
            _mask = _mask and 0x8.inv()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"id":5,"name":"x"} leaves 0xfffffffa with bits 1 and 3 set, so langId and news
    // fall back to Data's defaults.
    if (_mask == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Data(
          id = id,
          langId = langId,
          name = name,
          news = news
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Data> = this.constructorRef ?:
          Data::class.java.getDeclaredConstructor(Int::class.javaObjectType,
              Int::class.javaObjectType, String::class.java, List::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the synthetic constructor which parameters to replace with their defaults,
      // and the trailing null fills the marker slot.
      val `newInstance`: Data = localConstructor.newInstance(
          id,
          langId,
          name,
          news,
          _mask,
          /* DefaultConstructorMarker */ null
      )
      return `newInstance`
    }
  }

  override fun toJson(writer: JsonWriter, value_: Data?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("lang_id")
    idAdapter.toJson(writer, value_.langId)
    writer.name("name")
    nameAdapter.toJson(writer, value_.name)
    writer.name("news")
    newsAdapter.toJson(writer, value_.news)
    writer.endObject()
  }

  /**
   * The capacity 26 is the exact length of "GeneratedJsonAdapter(Data)": 21 + 4 + 1.
   */
  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Data").append(')') }
}
