/*
 * Converts between JSON objects and RouteX through Moshi, using one adapter per property type.
 * fromJson skips unknown keys and clears one mask bit for each of the four known keys it reads.
 * When all four keys were read, it calls RouteX's constructor directly. Otherwise it passes the
 * mask to a reflectively found constructor, which is kept in cachedConstructor across calls.
 * toJson always writes the four keys in order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RouteXJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RouteX>() {
  private val options: JsonReader.Options = JsonReader.Options.of("duration", "index", "options",
      "segments")

  /**
   * The boxed Integer type lets this one adapter accept and emit JSON null for both duration and
   * index.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "duration")

  /**
   * Elements typed Any come back as whatever Moshi's Object adapter yields, such as maps, lists,
   * strings, Double numbers or booleans.
   */
  private val optionsAdapter: JsonAdapter<List<Any>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(),
      "options")

  private val segmentsAdapter: JsonAdapter<List<Segment>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Segment::class.java), emptySet(),
      "segments")

  @Volatile
  private var cachedConstructor: Constructor<RouteX>? = null

  override fun fromJson(reader: JsonReader): RouteX {
    var duration: Int? = null
    var index: Int? = null
    var options: List<Any>? = null
    var segments: List<Segment>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // this.options is required because the local options variable shadows the JsonReader.Options
      // field.
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          duration = intAdapter.fromJson(reader)
          mask0 = mask0 and (0x1.inv())
        }
        1 -> {
          index = intAdapter.fromJson(reader)
          mask0 = mask0 and (0x2.inv())
        }
        2 -> {
          options = optionsAdapter.fromJson(reader)
          mask0 = mask0 and (0x4.inv())
        }
        3 -> {
          segments = segmentsAdapter.fromJson(reader)
          mask0 = mask0 and (0x8.inv())
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means all four keys were read. If only segments is missing, mask0 is -8
    // (0xfffffff8, bit 3 still set), and the default empty list is used.
    return if (mask0 == 0xfffffff0.toInt()) {
      RouteX(
        duration = duration,
        index = index,
        options = options,
        segments = segments
      )
    } else {
      // Nullable Int parameters appear as Integer in this constructor, followed by a primitive int
      // mask and the marker, which is passed as null below.
      val localConstructor = cachedConstructor ?: RouteX::class.java.getDeclaredConstructor(
          Integer::class.java,
          Integer::class.java,
          List::class.java,
          List::class.java,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { cachedConstructor = it }
      localConstructor.newInstance(
        duration,
        index,
        options,
        segments,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: RouteX?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("duration")
    intAdapter.toJson(writer, value_.duration)
    writer.name("index")
    intAdapter.toJson(writer, value_.index)
    writer.name("options")
    optionsAdapter.toJson(writer, value_.options)
    writer.name("segments")
    segmentsAdapter.toJson(writer, value_.segments)
    writer.endObject()
  }

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("RouteX").append(')')
  }
}
