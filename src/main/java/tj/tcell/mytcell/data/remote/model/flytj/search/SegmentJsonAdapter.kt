/*
 * Converts JSON objects with eighteen snake_case keys to Segment instances and back, using Moshi.
 * One delegate adapter per value type is looked up at construction and shared: the string adapter
 * serves seven keys, the Int adapter three and the Boolean adapter three. fromJson records which
 * keys appeared in a bit mask. When all eighteen appear it calls Segment's constructor directly;
 * otherwise it looks up, caches and calls the Kotlin default-argument constructor so absent
 * properties take Segment's defaults. toJson writes every property back under the same keys in a
 * fixed order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SegmentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Segment>() {
    /**
     * Key order matters: selectName returns a key's position here, and that position picks the
     * case in fromJson, the mask bit it clears and the matching Segment constructor parameter.
     * Adding or reordering keys means renumbering all three together. Names match exactly, so a
     * key differing only in case is skipped as unknown.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "aircraft", "arrival", "baggage", "carrier_number", "code_share", "departure", "duration", "fare_code",
        "free_seats", "hand_luggage", "hand_luggage_weight", "index", "is_change", "is_charter", "is_refund",
        "operation_supplier", "service_class", "tech_stops"
    )

    /**
     * The last argument only labels error messages if no adapter is found; this one instance reads
     * and writes all seven string-typed keys.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "aircraft")

    private val arrivalAdapter = moshi.adapter<Arrival?>(Arrival::class.java, emptySet(), "arrival")

    /**
     * code_share is untyped, so Moshi's Object adapter yields whatever the JSON holds: maps,
     * lists, strings, booleans, or doubles for any number.
     */
    private val anyAdapter = moshi.adapter<Any>(Any::class.java, emptySet(), "codeShare")

    private val departureAdapter =
        moshi.adapter<Departure?>(Departure::class.java, emptySet(), "departure")

    /**
     * Uses the boxed Int class so the property can hold null; shared by duration, free_seats and
     * index.
     */
    private val integerAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "duration")

    /**
     * Boxed Boolean, shared by is_change, is_charter and is_refund.
     */
    private val booleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "isChange")

    private val serviceClassAdapter =
        moshi.adapter<ServiceClass?>(ServiceClass::class.java, emptySet(), "serviceClass")

    /**
     * Builds the List<Any> type at runtime because a List class literal cannot carry its element
     * type; elements decode as code_share does.
     */
    private val techStopsAdapter =
        moshi.adapter<List<Any?>?>(
            Types.newParameterizedType(List::class.java, Any::class.java),
            emptySet(),
            "techStops"
        )

    @Volatile
    private var cachedConstructor: Constructor<Segment>? = null

    /**
     * Capacity 29 is the exact length: 21 for the prefix, 7 for Segment and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String =
        buildString(29) { append("GeneratedJsonAdapter(").append("Segment").append(')') }

    /**
     * Reads one object, storing each value in a local and clearing that property's mask bit;
     * unknown keys are skipped, and a repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): Segment {
        reader.beginObject()
        var aircraft: String? = null
        var arrival: Arrival? = null
        var baggage: String? = null
        var carrierNumber: String? = null
        var codeShare: Any? = null
        var departure: Departure? = null
        var duration: Int? = null
        var fareCode: String? = null
        var freeSeats: Int? = null
        var handLuggage: String? = null
        var handLuggageWeight: String? = null
        var index: Int? = null
        var isChange: Boolean? = null
        var isCharter: Boolean? = null
        var isRefund: Boolean? = null
        var operationSupplier: String? = null
        var serviceClass: ServiceClass? = null
        var techStops: List<Any?>? = null
        // All bits start set; bit i still set at the end means the key at position i in options
        // never appeared.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    aircraft = stringAdapter.fromJson(reader)
                    // Each and with a negative literal clears one bit: -2 is ~1, -3 is ~2, -5 is
                    // ~4, up to -131073, which is ~131072 for bit 17. A present key clears its bit
                    // even when its value is JSON null, so an explicit null replaces the default.
                    mask = mask and -2
                }
                1 -> {
                    arrival = arrivalAdapter.fromJson(reader)
                    mask = mask and -3
                }
                2 -> {
                    baggage = stringAdapter.fromJson(reader)
                    mask = mask and -5
                }
                3 -> {
                    carrierNumber = stringAdapter.fromJson(reader)
                    mask = mask and -9
                }
                4 -> {
                    codeShare = anyAdapter.fromJson(reader)
                    mask = mask and -17
                }
                5 -> {
                    departure = departureAdapter.fromJson(reader)
                    mask = mask and -33
                }
                6 -> {
                    duration = integerAdapter.fromJson(reader)
                    mask = mask and -65
                }
                7 -> {
                    fareCode = stringAdapter.fromJson(reader)
                    mask = mask and -129
                }
                8 -> {
                    freeSeats = integerAdapter.fromJson(reader)
                    mask = mask and -257
                }
                9 -> {
                    handLuggage = stringAdapter.fromJson(reader)
                    mask = mask and -513
                }
                10 -> {
                    handLuggageWeight = stringAdapter.fromJson(reader)
                    mask = mask and -1025
                }
                11 -> {
                    index = integerAdapter.fromJson(reader)
                    mask = mask and -2049
                }
                12 -> {
                    isChange = booleanAdapter.fromJson(reader)
                    mask = mask and -4097
                }
                13 -> {
                    isCharter = booleanAdapter.fromJson(reader)
                    mask = mask and -8193
                }
                14 -> {
                    isRefund = booleanAdapter.fromJson(reader)
                    mask = mask and -16385
                }
                15 -> {
                    operationSupplier = stringAdapter.fromJson(reader)
                    mask = mask and -32769
                }
                16 -> {
                    serviceClass = serviceClassAdapter.fromJson(reader)
                    mask = mask and -65537
                }
                17 -> {
                    techStops = techStopsAdapter.fromJson(reader)
                    mask = mask and -131073
                }
                -1 -> {
                    // selectName returns -1 without consuming an unmatched name, so the name must
                    // be skipped before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -262144 has the low 18 bits clear and every higher bit set, which happens only when all
        // keys were present, so the plain constructor applies. Example: if only tech_stops is
        // absent, bit 17 stays set, the mask is -131072, and the else branch runs.
        return if (mask == -262144) {
            Segment(
                aircraft = aircraft,
                arrival = arrival,
                baggage = baggage,
                carrierNumber = carrierNumber,
                codeShare = codeShare,
                departure = departure,
                duration = duration,
                fareCode = fareCode,
                freeSeats = freeSeats,
                handLuggage = handLuggage,
                handLuggageWeight = handLuggageWeight,
                index = index,
                isChange = isChange,
                isCharter = isCharter,
                isRefund = isRefund,
                operationSupplier = operationSupplier,
                serviceClass = serviceClass,
                techStops = techStops,
            )
        } else {
            // Missing properties fall back to their defaults via the synthetic constructor.
            val localConstructor: Constructor<Segment> = cachedConstructor ?: Segment::class.java.getDeclaredConstructor(
                String::class.java,
                Arrival::class.java,
                String::class.java,
                String::class.java,
                Any::class.java,
                Departure::class.java,
                Int::class.javaObjectType,
                String::class.java,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                String::class.java,
                ServiceClass::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { cachedConstructor = it }
            // Arguments follow the parameter order given to getDeclaredConstructor. The mask tells
            // the synthetic constructor which parameters to replace with their declared defaults,
            // and null fills the DefaultConstructorMarker slot.
            localConstructor.newInstance(
                aircraft,
                arrival,
                baggage,
                carrierNumber,
                codeShare,
                departure,
                duration,
                fareCode,
                freeSeats,
                handLuggage,
                handLuggageWeight,
                index,
                isChange,
                isCharter,
                isRefund,
                operationSupplier,
                serviceClass,
                techStops,
                mask,
                null
            )
        }
    }

    /**
     * Writes every property under its JSON key in the same order as options; whether nulls appear
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: Segment?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("aircraft")
        stringAdapter.toJson(writer, value_.aircraft)
        writer.name("arrival")
        arrivalAdapter.toJson(writer, value_.arrival)
        writer.name("baggage")
        stringAdapter.toJson(writer, value_.baggage)
        writer.name("carrier_number")
        stringAdapter.toJson(writer, value_.carrierNumber)
        writer.name("code_share")
        anyAdapter.toJson(writer, value_.codeShare)
        writer.name("departure")
        departureAdapter.toJson(writer, value_.departure)
        writer.name("duration")
        integerAdapter.toJson(writer, value_.duration)
        writer.name("fare_code")
        stringAdapter.toJson(writer, value_.fareCode)
        writer.name("free_seats")
        integerAdapter.toJson(writer, value_.freeSeats)
        writer.name("hand_luggage")
        stringAdapter.toJson(writer, value_.handLuggage)
        writer.name("hand_luggage_weight")
        stringAdapter.toJson(writer, value_.handLuggageWeight)
        writer.name("index")
        integerAdapter.toJson(writer, value_.index)
        writer.name("is_change")
        booleanAdapter.toJson(writer, value_.isChange)
        writer.name("is_charter")
        booleanAdapter.toJson(writer, value_.isCharter)
        writer.name("is_refund")
        booleanAdapter.toJson(writer, value_.isRefund)
        writer.name("operation_supplier")
        stringAdapter.toJson(writer, value_.operationSupplier)
        writer.name("service_class")
        serviceClassAdapter.toJson(writer, value_.serviceClass)
        writer.name("tech_stops")
        techStopsAdapter.toJson(writer, value_.techStops)
        writer.endObject()
    }
}
