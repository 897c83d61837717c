/*
 * Converts Route to and from a JSON object with the keys duration, index, options and segments. It
 * uses one Int adapter for both numbers and list adapters built through Types for the two lists.
 * While decoding, each key found clears one bit in mask0. Any missing key sends construction
 * through the cached synthetic constructor, so Route's default values apply. Encoding always
 * writes all four keys in this same order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RouteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Route>() {
    /**
     * The order here must match the when branches in fromJson and the bit each branch clears (1,
     * 2, 4, 8).
     */
    private val options: JsonReader.Options = JsonReader.Options.of("duration", "index", "options",
        "segments")
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "duration")
    private val anyAdapter: JsonAdapter<List<Any>?> = moshi.adapter(Types.newParameterizedType(
        MutableList::class.java, Any::class.java), emptySet(), "options")
    private val segmentAdapter: JsonAdapter<List<Segment>?> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java, Segment::class.java),
            emptySet(), "segments")

    @Volatile
    private var constructorRef: Constructor<Route>? = null

    /**
     * 27 is the exact length of "GeneratedJsonAdapter(Route)".
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Route").append(')')
    }

    override fun fromJson(reader: JsonReader): Route {
        var duration: Int? = null
        var index: Int? = null
        var options: List<Any>? = null
        var segments: List<Segment>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // The this qualifier is needed because the local var options shadows the field holding
            // the key list.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    duration = intAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    index = intAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    options = anyAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    segments = segmentAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with the low four bits cleared. If the JSON has only duration and segments,
        // mask0 is -1 and ~1 and ~8 = -10. Bits 1 and 2 then stay set, so the constructor gives
        // index its default 0 and options an empty list.
        if (mask0 == -16) {
            @Suppress("UNCHECKED_CAST")
            return Route(
                duration = duration,
                index = index,
                options = options,
                segments = segments
            )
        } else {
            // The parameter types mirror the synthetic constructor: the four properties, the Int
            // mask, then the marker, which newInstance receives as null. If two threads race here,
            // the lookup only runs twice.
            val localConstructor: Constructor<Route> = constructorRef
                ?: Route::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }

            return localConstructor.newInstance(
                duration,
                index,
                options,
                segments,
                mask0,
                null
            )
        }

    }

    override fun toJson(writer: JsonWriter, value_: Route?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("duration")
        intAdapter.toJson(writer, value_.duration)

        writer.name("index")
        intAdapter.toJson(writer, value_.index)

        writer.name("options")
        anyAdapter.toJson(writer, value_.options)

        writer.name("segments")
        segmentAdapter.toJson(writer, value_.segments)

        writer.endObject()
    }
}
