/*
 * Converts between JSON objects with fifteen snake_case keys and Segment values using Moshi's
 * streaming reader and writer. fromJson matches each key by its index in the options table and
 * reads the value with one of three shared adapters. It records in a bit mask which keys appeared,
 * and that mask chooses between the plain Segment constructor and a cached reflective one. toJson
 * writes every property back under the same keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.orderlist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SegmentJsonAdapter(moshi: Moshi) : JsonAdapter<Segment>() {

    /**
     * selectName returns the index of the matched key in this list, and fromJson depends on that
     * index: index n is handled by when branch n and clears bit 2^n. Reordering or inserting keys
     * therefore means renumbering the branches and bits to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("aircraft", "airline_code", "arrival_airport_code", "arrival_at", "arrival_time", "class_number", "created_at", "departure_airport_code", "departure_at", "flight_number", "id", "route_id", "segment_number", "travel_time", "updated_at")

    /**
     * Shared by all eleven String properties, not only aircraft.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "aircraft")

    /**
     * arrival_time is the only property read through the untyped adapter, so its JSON value is
     * accepted whatever shape it has.
     */
    private val objectAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "arrivalTime")

    /**
     * The boxed Integer type lets id, route_id and segment_number hold null; all three use this
     * one adapter.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    /**
     * Holds the defaults constructor after its first reflective lookup, so later reads skip the
     * lookup. Volatile makes a stored reference visible to other threads; two threads racing past
     * the null check just both perform the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Segment>? = null

    override fun toString(): String {
        // The capacity 29 is exactly the length of the fixed text.
        return buildString(29) { append("GeneratedJsonAdapter(Segment)") }
    }

    /**
     * Keys may arrive in any order, and a repeated key overwrites the earlier value. A key that is
     * present clears its bit whatever the adapter returns, so an explicit JSON null replaces the
     * property's default instead of falling back to it.
     */
    override fun fromJson(reader: JsonReader): Segment? {
        var aircraft: String? = null
        var airlineCode: String? = null
        var arrivalAirportCode: String? = null
        var arrivalAt: String? = null
        var arrivalTime: Any? = null
        var classNumber: String? = null
        var createdAt: String? = null
        var departureAirportCode: String? = null
        var departureAt: String? = null
        var flightNumber: String? = null
        var id: Int? = null
        var routeId: Int? = null
        var segmentNumber: Int? = null
        var travelTime: String? = null
        var updatedAt: String? = null
        // Each property read clears its bit; bits still set mark properties left to their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    aircraft = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    airlineCode = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    arrivalAirportCode = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    arrivalAt = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    arrivalTime = objectAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    classNumber = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    createdAt = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    departureAirportCode = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    departureAt = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    flightNumber = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    id = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 1024.inv()
                }
                11 -> {
                    routeId = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 2048.inv()
                }
                12 -> {
                    segmentNumber = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 4096.inv()
                }
                13 -> {
                    travelTime = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 8192.inv()
                }
                14 -> {
                    updatedAt = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 16384.inv()
                }
                -1 -> {
                    // selectName leaves an unmatched name unread, so both the name and its value
                    // must be skipped before the next hasNext. Unknown keys are ignored rather
                    // than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing all fifteen bits leaves -1 with its low fifteen bits zero, which is -32768. Any
        // absent key keeps its bit set: with only arrival_time missing, mask0 is -32768 + 16 =
        // -32752, so the else branch runs.
        if (mask0 == -32768) {
            return Segment(
                aircraft = aircraft,
                airlineCode = airlineCode,
                arrivalAirportCode = arrivalAirportCode,
                arrivalAt = arrivalAt,
                arrivalTime = arrivalTime,
                classNumber = classNumber,
                createdAt = createdAt,
                departureAirportCode = departureAirportCode,
                departureAt = departureAt,
                flightNumber = flightNumber,
                id = id,
                routeId = routeId,
                segmentNumber = segmentNumber,
                travelTime = travelTime,
                updatedAt = updatedAt,
            )
        } else {
            // Missing properties: use the synthetic constructor that applies defaults by mask.
            val localConstructor: Constructor<Segment> = this.constructorRef ?: Segment::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Any::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Integer::class.java,
                Integer::class.java,
                Integer::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The arguments must follow the type list above: the fifteen values in declaration
            // order, then the mask, then null for the marker parameter. If that list drifts from
            // Segment's properties, the lookup throws NoSuchMethodException.
            return localConstructor.newInstance(
                aircraft,
                airlineCode,
                arrivalAirportCode,
                arrivalAt,
                arrivalTime,
                classNumber,
                createdAt,
                departureAirportCode,
                departureAt,
                flightNumber,
                id,
                routeId,
                segmentNumber,
                travelTime,
                updatedAt,
                mask0,
                null
            )
        }
    }

    /**
     * Names every key on each call, whatever its value, in options order, so the output reads back
     * through fromJson.
     */
    override fun toJson(writer: JsonWriter, value: Segment?) {
        // Rejects null instead of writing a JSON null; nullable call sites need the nullSafe()
        // wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("aircraft")
        stringAdapter.toJson(writer, value.aircraft)
        writer.name("airline_code")
        stringAdapter.toJson(writer, value.airlineCode)
        writer.name("arrival_airport_code")
        stringAdapter.toJson(writer, value.arrivalAirportCode)
        writer.name("arrival_at")
        stringAdapter.toJson(writer, value.arrivalAt)
        writer.name("arrival_time")
        objectAdapter.toJson(writer, value.arrivalTime)
        writer.name("class_number")
        stringAdapter.toJson(writer, value.classNumber)
        writer.name("created_at")
        stringAdapter.toJson(writer, value.createdAt)
        writer.name("departure_airport_code")
        stringAdapter.toJson(writer, value.departureAirportCode)
        writer.name("departure_at")
        stringAdapter.toJson(writer, value.departureAt)
        writer.name("flight_number")
        stringAdapter.toJson(writer, value.flightNumber)
        writer.name("id")
        integerAdapter.toJson(writer, value.id)
        writer.name("route_id")
        integerAdapter.toJson(writer, value.routeId)
        writer.name("segment_number")
        integerAdapter.toJson(writer, value.segmentNumber)
        writer.name("travel_time")
        stringAdapter.toJson(writer, value.travelTime)
        writer.name("updated_at")
        stringAdapter.toJson(writer, value.updatedAt)
        writer.endObject()
    }

}
