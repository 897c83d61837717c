/*
 * Converts between JSON objects and Route with Moshi. fromJson hands the date, from and to keys to
 * one shared String adapter and records each key it sees in a bit mask. It then calls Route's
 * constructor directly, or, if any key was missing, a reflective constructor that takes the mask.
 * toJson writes all three keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RouteJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Route>() {
  /**
   * The index of each name here fixes the when branches below: 0 is date, 1 is from, 2 is to.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("date", "from", "to")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "date")

  @Volatile
  private var cachedConstructor: Constructor<Route>? = null

  override fun fromJson(reader: JsonReader): Route {
    var date: String? = null
    var from: String? = null
    var to: String? = null
    // Every bit starts set, and reading a key clears its bit, so a bit still set marks a key
    // absent from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          date = stringAdapter.fromJson(reader)
          mask0 = mask0 and (0x1.inv())
        }
        1 -> {
          from = stringAdapter.fromJson(reader)
          mask0 = mask0 and (0x2.inv())
        }
        2 -> {
          to = stringAdapter.fromJson(reader)
          mask0 = mask0 and (0x4.inv())
        }
      }
    }
    reader.endObject()
    // If only date arrives, mask0 is -2, and the reflective call fills from and to with their ""
    // defaults; a key sent as explicit null still clears its bit and stays null.
    return if (mask0 == 0xfffffff8.toInt()) {
      Route(
        date = date,
        from = from,
        to = to
      )
    } else {
      val localConstructor = cachedConstructor ?: Route::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          String::class.java,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { cachedConstructor = it }
      localConstructor.newInstance(
        date,
        from,
        to,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Route?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null properties still go to the nullable adapter, so whether such a key appears as null or
    // is dropped depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("date")
    stringAdapter.toJson(writer, value_.date)
    writer.name("from")
    stringAdapter.toJson(writer, value_.from)
    writer.name("to")
    stringAdapter.toJson(writer, value_.to)
    writer.endObject()
  }

  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Route").append(')')
  }
}
