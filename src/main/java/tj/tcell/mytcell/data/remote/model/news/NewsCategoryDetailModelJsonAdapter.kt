/*
 * Converts a NewsCategoryDetailModel to and from a JSON object holding an id, a name and a "news"
 * array. Each array element is parsed by the adapter Moshi resolves for New, so one fromJson call
 * here also drives parsing of the nested news objects and their categories. The keys seen are
 * tracked in a mask, which selects either the direct constructor or the cached default-argument
 * constructor.
 */
package tj.tcell.mytcell.data.remote.model.news

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class NewsCategoryDetailModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<NewsCategoryDetailModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "news")

  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

  /**
   * The type is built as a parameterized List of New so that the elements are read as New objects.
   */
  private val newsListAdapter: JsonAdapter<List<New>?> = moshi.adapter(Types.newParameterizedType(List::class.java, New::class.java), emptySet(), "news")

  @Volatile
  private var cachedConstructor: Constructor<NewsCategoryDetailModel>? = null

  override fun fromJson(reader: JsonReader): NewsCategoryDetailModel {
    var id: Int? = null
    var name: String? = null
    var news: List<New>? = null
    reader.beginObject()
    // Bits 0, 1 and 2 stand for id, name and news.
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
        2 -> {
          news = newsListAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -8 clears the low three bits. Example: {"id":5,"news":null} leaves only bit 1 set, mask -6,
    // so name becomes "" while news stays null instead of the empty-list default.
    if (mask0 == -8) {
      return NewsCategoryDetailModel(
          id = id,
          name = name,
          news = news
      )
    } else {
      var localConstructor = cachedConstructor
      if (localConstructor == null) {
        // List::class.java is the erased type of the news parameter in the constructor signature.
        localConstructor = NewsCategoryDetailModel::class.java.getDeclaredConstructor(Int::class.javaObjectType,
            String::class.java, List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        cachedConstructor = localConstructor
      }
      return localConstructor.newInstance(id, name, news, mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: NewsCategoryDetailModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    integerAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("news")
    newsListAdapter.toJson(writer, value_.news)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(NewsCategoryDetailModel)"
}
