/*
 * Reads and writes a KaraokeModel as a JSON object whose only key is "content_service", delegating
 * the list itself to a Moshi adapter for List<ContentService>. fromJson records in a bit mask
 * whether that key was seen, and uses the plain constructor when it was or a reflected
 * default-filling constructor when it was not. That constructor is looked up once and cached in
 * constructorRef for later calls.
 */
package tj.tcell.mytcell.data.remote.model.karaoke

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class KaraokeModelJsonAdapter(moshi: Moshi) : JsonAdapter<KaraokeModel>() {
  override fun toString(): String {
    return buildString(capacity = 34) {
      append("GeneratedJsonAdapter")
      append('(')
      append("KaraokeModel")
      append(')')
    }.toString()
  }

  /**
   * selectName returns 0 for "content_service" and -1 for any other key, which is then skipped
   * along with its value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("content_service")

  private val contentServiceAdapter: JsonAdapter<List<ContentService>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ContentService::class.java), emptySet(), "contentService")

  /**
   * Volatile so a constructor cached by one thread is visible to others; two threads racing here
   * may each look it up.
   */
  @Volatile
  private var constructorRef: Constructor<KaraokeModel>? = null

  override fun fromJson(reader: JsonReader): KaraokeModel {
    var contentService1: List<ContentService>? = null
    // All bits start set, and bit 0 is cleared once content_service is read, even if its value is
    // JSON null; a repeated key overwrites the earlier value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          contentService1 = contentServiceAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
      }
    }
    reader.endObject()
    // The key was present, for example {"content_service": []} leaves mask0 = -1 with bit 0
    // cleared = 0xfffffffe, so the value read is passed straight through.
    if (mask0 == 0xfffffffe.toInt()) {
      return KaraokeModel(
        contentService = contentService1
      )
    } else {
      // Missing properties take their defaults through the synthetic constructor.
      val localConstructor: Constructor<KaraokeModel> = this.constructorRef ?:
          KaraokeModel::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Bit 0 still set in mask0 tells the synthetic constructor to use the declared default for
      // contentService; the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          contentService1,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: KaraokeModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content_service")
    contentServiceAdapter.toJson(writer, value_.contentService)
    writer.endObject()
  }
}
