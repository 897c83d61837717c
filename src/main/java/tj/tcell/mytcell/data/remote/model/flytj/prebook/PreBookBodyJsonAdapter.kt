/*
 * Converts PreBookBody to and from a JSON object with the keys language, rec_id and session_id.
 * One shared String adapter reads and writes all three keys. fromJson records in a bit mask which
 * keys appeared. It uses the mask to choose between the plain constructor and Kotlin's synthetic
 * defaults constructor, which it finds by reflection once and then caches. toJson always writes
 * all three keys in the same order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class PreBookBodyJsonAdapter(moshi: Moshi) : JsonAdapter<PreBookBody>() {
  /**
   * The key order here sets the indexes selectName returns: 0 for language, 1 for rec_id, 2 for
   * session_id, and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("language", "rec_id", "session_id")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "language")

  @Volatile
  private var constructorRef: Constructor<PreBookBody>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("PreBookBody").append(')')
  }

  override fun fromJson(reader: JsonReader): PreBookBody {
    var language: String? = null
    var recId: String? = null
    var sessionId: String? = null
    // The mask starts with every bit set, and each key read clears its own bit (language 1, rec_id
    // 2, session_id 4). A bit still set marks a parameter left to its default. A repeated key only
    // overwrites the earlier value and leaves the mask unchanged.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          language = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          recId = stringAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          sessionId = stringAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means the low three bits are all cleared, so every key appeared. A key sent as
    // JSON null still clears its bit, so the constructor receives that null instead of the class
    // default.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return PreBookBody(
          language,
          recId,
          sessionId
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PreBookBody> = this.constructorRef ?:
          PreBookBody::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
        this@PreBookBodyJsonAdapter.constructorRef = this
      }
      return localConstructor.newInstance(
          language,
          recId,
          sessionId,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: PreBookBody?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("language")
    stringAdapter.toJson(writer, value.language)
    writer.name("rec_id")
    stringAdapter.toJson(writer, value.recId)
    writer.name("session_id")
    stringAdapter.toJson(writer, value.sessionId)
    writer.endObject()
  }
}
