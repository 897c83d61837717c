/*
 * Converts a Route to and from a JSON object with the keys duration, index, options and segments,
 * handing each value to an adapter obtained from the Moshi instance at construction. fromJson
 * reads keys in any order into locals and records which ones were seen in a bitmask. If all four
 * appeared it calls the plain constructor; otherwise it looks up the constructor that takes a mask
 * and marker once, caches it, and passes the mask so absent properties keep their defaults. toJson
 * always writes all four names in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RouteJsonAdapter(moshi: Moshi) : JsonAdapter<Route>() {
    /**
     * Key order here fixes the index selectName returns, which the when branches and bit positions
     * below depend on, so reordering one without the others routes values to the wrong property.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "duration",
        "index",
        "options",
        "segments"
    )

    /**
     * One adapter serves both Int properties; the third argument is only the property name Moshi
     * cites in error messages.
     */
    val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "duration")

    val listOfAnyAdapter: JsonAdapter<List<Any>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(), "options")

    val listOfSegmentAdapter: JsonAdapter<List<Segment>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Segment::class.java), emptySet(), "segments")

    @Volatile
    var constructorRef: Constructor<Route>? = null

    override fun fromJson(reader: JsonReader): Route {
        var duration: Int? = null
        var index: Int? = null
        var options2: List<Any>? = null
        var segments: List<Segment>? = null

        // All bits start set and each key read clears its own bit, so a bit still set marks a
        // property missing from the JSON; for example, with only duration and segments present the
        // mask ends as 0xFFFFFFF6, leaving index and options to defaults.
        var bitmask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    duration = intAdapter.fromJson(reader)
                    bitmask = bitmask and 1.inv()
                }
                1 -> {
                    index = intAdapter.fromJson(reader)
                    bitmask = bitmask and 2.inv()
                }
                2 -> {
                    options2 = listOfAnyAdapter.fromJson(reader)
                    bitmask = bitmask and 4.inv()
                }
                3 -> {
                    segments = listOfSegmentAdapter.fromJson(reader)
                    bitmask = bitmask and 8.inv()
                }
            }
        }
        reader.endObject()

        if (bitmask == 0xFFFFFFF0.toInt()) {
            return Route(duration, index, options2, segments)
        }

        // Properties whose bit is still set were absent and take their defaults via the synthetic constructor
        val constructor = constructorRef ?: Route::class.java.getDeclaredConstructor(
            Integer::class.java,
            Integer::class.java,
            List::class.java,
            List::class.java,
            Integer.TYPE,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // The mask fills the Int parameter and the trailing null fills the marker slot, matching
        // the parameter types looked up above.
        return constructor.newInstance(duration, index, options2, segments, bitmask, null)
    }

    override fun toJson(writer: JsonWriter, value: Route?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("duration")
        intAdapter.toJson(writer, value.duration)

        writer.name("index")
        intAdapter.toJson(writer, value.index)

        writer.name("options")
        listOfAnyAdapter.toJson(writer, value.options)

        writer.name("segments")
        listOfSegmentAdapter.toJson(writer, value.segments)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Route)"
    }
}
