/*
 * Converts Route objects to and from JSON with Moshi, using one adapter per value type: strings,
 * boxed ints and the Segment list. Reading walks the object once. It stores each matched key in a
 * local and clears that key's bit in an int mask. It then builds Route through the primary
 * constructor when every key was seen, or else through Kotlin's default-argument constructor,
 * found by reflection and cached, so absent keys take their declared defaults. Writing always
 * emits all eleven keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.orderlist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RouteJsonAdapter(moshi: Moshi) : JsonAdapter<Route>() {
    /**
     * Key order fixes the index selectName returns, so position n here must match branch n in
     * fromJson and bit n of the mask; reordering one without the others sends values to the wrong
     * property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("arrival_airport_code",
        "arrival_at", "booking_id", "created_at", "departure_airport_code", "departure_at", "id",
        "route_number", "segments", "travel_time", "updated_at")

    /**
     * Shared by all seven string properties, both when reading and when writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "arrivalAirportCode")

    /**
     * Uses the boxed Integer class so the adapter can yield null; it serves bookingId, id and
     * routeNumber.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "bookingId")

    /**
     * Built from List<Segment> as a parameterized type so Moshi resolves the adapter for the
     * Segment elements.
     */
    private val listOfSegmentAdapter: JsonAdapter<List<Segment>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Segment::class.java), emptySet(),
            "segments")

    @Volatile
    private var constructorRef: Constructor<Route>? = null

    override fun fromJson(reader: JsonReader): Route {
        // All 32 bits start set; a bit among 0 to 10 that is still set marks a key not read, which
        // the default-argument constructor treats as "use the default".
        var mask0 = -1
        var arrivalAirportCode: String? = null
        var arrivalAt: String? = null
        var bookingId: Int? = null
        var createdAt: String? = null
        var departureAirportCode: String? = null
        var departureAt: String? = null
        var id: Int? = null
        var routeNumber: Int? = null
        var segments: List<Segment>? = null
        var travelTime: String? = null
        var updatedAt: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    arrivalAirportCode = stringAdapter.fromJson(reader)
                    // Clears bit 0, the arrival_airport_code bit; each later branch clears bit n
                    // for key n, even when the value read is null.
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    arrivalAt = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    bookingId = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    createdAt = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    departureAirportCode = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    departureAt = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    id = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    routeNumber = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    segments = listOfSegmentAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    travelTime = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFDFF.toInt()
                }
                10 -> {
                    updatedAt = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFBFF.toInt()
                }
                -1 -> {
                    // selectName gave -1 for a name outside options; skipName then skipValue
                    // consume the pair, nested object or array included, so the loop stays aligned
                    // on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal only when bits 0 to 10 are all cleared, meaning every key appeared and no default
        // is needed. Example: if only id is missing, bit 6 stays set, mask0 ends as 0xFFFFF840 and
        // the reflective path runs.
        return if (mask0 == 0xFFFFF800.toInt()) {
            Route(
                arrivalAirportCode = arrivalAirportCode,
                arrivalAt = arrivalAt,
                bookingId = bookingId,
                createdAt = createdAt,
                departureAirportCode = departureAirportCode,
                departureAt = departureAt,
                id = id,
                routeNumber = routeNumber,
                segments = segments,
                travelTime = travelTime,
                updatedAt = updatedAt,
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor = if (constructorRef != null) {
                constructorRef!!
            } else {
                // The signature lists the eleven property types in declaration order, then an int
                // for the mask and the marker class of Kotlin's default-argument constructor; any
                // mismatch with Route makes the lookup throw NoSuchMethodException.
                val temp = Route::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = temp
                temp
            }
            // mask0 goes in the mask slot so each set bit swaps in that property's declared
            // default; the trailing null fills the marker parameter.
            localConstructor.newInstance(
                arrivalAirportCode,
                arrivalAt,
                bookingId,
                createdAt,
                departureAirportCode,
                departureAt,
                id,
                routeNumber,
                segments,
                travelTime,
                updatedAt,
                mask0,
                null
            )
        }
    }

    /**
     * A null Route is refused; otherwise every key is written in the same order as options, with
     * each property, null or not, handed to its adapter.
     */
    override fun toJson(writer: JsonWriter, value: Route?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("arrival_airport_code")
        stringAdapter.toJson(writer, value.arrivalAirportCode)
        writer.name("arrival_at")
        stringAdapter.toJson(writer, value.arrivalAt)
        writer.name("booking_id")
        intAdapter.toJson(writer, value.bookingId)
        writer.name("created_at")
        stringAdapter.toJson(writer, value.createdAt)
        writer.name("departure_airport_code")
        stringAdapter.toJson(writer, value.departureAirportCode)
        writer.name("departure_at")
        stringAdapter.toJson(writer, value.departureAt)
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("route_number")
        intAdapter.toJson(writer, value.routeNumber)
        writer.name("segments")
        listOfSegmentAdapter.toJson(writer, value.segments)
        writer.name("travel_time")
        stringAdapter.toJson(writer, value.travelTime)
        writer.name("updated_at")
        stringAdapter.toJson(writer, value.updatedAt)
        writer.endObject()
    }

    /**
     * Label returned when the adapter is printed, naming its target type.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(Route)"
    }
}
