/*
 * Converts Segment to and from a JSON object of 18 keys, using one Moshi-supplied adapter per
 * value type, shared by every property of that type. fromJson walks the object once, storing each
 * recognised key in a local and clearing its bit in a mask, while unknown keys are skipped. When
 * all 18 keys were seen it calls the Segment constructor directly. Otherwise it looks up and
 * caches the defaults constructor and passes the mask, so missing properties take Segment's
 * defaults. toJson writes all 18 keys in the same order as the options list.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SegmentJsonAdapter(moshi: Moshi) : JsonAdapter<Segment>() {
    /**
     * selectName returns the position of a matched key in this list, and that position picks the
     * when branch and the bit (1 shl position) the branch clears; adding a key means adding its
     * entry, branch, constructor parameter type and bit together.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "aircraft",
        "arrival",
        "baggage",
        "carrier_number",
        "code_share",
        "departure",
        "duration",
        "fare_code",
        "free_seats",
        "hand_luggage",
        "hand_luggage_weight",
        "index",
        "is_change",
        "is_charter",
        "is_refund",
        "operation_supplier",
        "service_class",
        "tech_stops"
    )

    /**
     * Shared by the seven String properties; the third argument is only the property name Moshi
     * cites in error messages.
     */
    val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "aircraft")

    val arrivalAdapter: JsonAdapter<Arrival?> =
        moshi.adapter(Arrival::class.java, emptySet(), "arrival")

    /**
     * Used for code_share, is_change and is_refund; Moshi's Any adapter yields whatever JSON shape
     * appears, such as a map, list, string, number or boolean.
     */
    val anyAdapter: JsonAdapter<Any?> =
        moshi.adapter(Any::class.java, emptySet(), "codeShare")

    val departureAdapter: JsonAdapter<Departure?> =
        moshi.adapter(Departure::class.java, emptySet(), "departure")

    /**
     * Serves duration, free_seats and index, requested as the boxed Integer type to match the Int?
     * properties and the Integer parameters of the reflected constructor.
     */
    val intAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "duration")

    val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isCharter")

    val serviceClassAdapter: JsonAdapter<ServiceClass?> =
        moshi.adapter(ServiceClass::class.java, emptySet(), "serviceClass")

    /**
     * With element type Any, each tech_stops entry comes back as whatever the Any adapter produces
     * for that element.
     */
    val listOfAnyAdapter: JsonAdapter<List<Any?>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(), "techStops")

    @Volatile
    var constructorRef: Constructor<Segment>? = null

    override fun fromJson(reader: JsonReader): Segment {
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
        var isChange: Any? = null
        var isCharter: Boolean? = null
        var isRefund: Any? = null
        var operationSupplier: String? = null
        var serviceClass: ServiceClass? = null
        var techStops: List<Any?>? = null

        // Starts with all 32 bits set; bits 0 to 17 each stand for one key and are cleared as it
        // is read, while bits 18 to 31 are never touched.
        var bitmask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returned -1 because the name is not in options; both the name and
                    // its whole value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Each branch stores whatever the adapter returns, null included, and clears
                    // its bit, so an explicit JSON null replaces the default; a repeated key
                    // overwrites the earlier value.
                    aircraft = stringAdapter.fromJson(reader)
                    bitmask = bitmask and 1.inv()
                }
                1 -> {
                    arrival = arrivalAdapter.fromJson(reader)
                    bitmask = bitmask and 2.inv()
                }
                2 -> {
                    baggage = stringAdapter.fromJson(reader)
                    bitmask = bitmask and 4.inv()
                }
                3 -> {
                    carrierNumber = stringAdapter.fromJson(reader)
                    bitmask = bitmask and 8.inv()
                }
                4 -> {
                    codeShare = anyAdapter.fromJson(reader)
                    bitmask = bitmask and 16.inv()
                }
                5 -> {
                    departure = departureAdapter.fromJson(reader)
                    bitmask = bitmask and 32.inv()
                }
                6 -> {
                    duration = intAdapter.fromJson(reader)
                    bitmask = bitmask and 64.inv()
                }
                7 -> {
                    fareCode = stringAdapter.fromJson(reader)
                    bitmask = bitmask and 128.inv()
                }
                8 -> {
                    freeSeats = intAdapter.fromJson(reader)
                    bitmask = bitmask and 256.inv()
                }
                9 -> {
                    handLuggage = stringAdapter.fromJson(reader)
                    bitmask = bitmask and 512.inv()
                }
                10 -> {
                    handLuggageWeight = stringAdapter.fromJson(reader)
                    bitmask = bitmask and 1024.inv()
                }
                11 -> {
                    index = intAdapter.fromJson(reader)
                    bitmask = bitmask and 2048.inv()
                }
                12 -> {
                    isChange = anyAdapter.fromJson(reader)
                    bitmask = bitmask and 4096.inv()
                }
                13 -> {
                    isCharter = booleanAdapter.fromJson(reader)
                    bitmask = bitmask and 8192.inv()
                }
                14 -> {
                    isRefund = anyAdapter.fromJson(reader)
                    bitmask = bitmask and 16384.inv()
                }
                15 -> {
                    operationSupplier = stringAdapter.fromJson(reader)
                    bitmask = bitmask and 32768.inv()
                }
                16 -> {
                    serviceClass = serviceClassAdapter.fromJson(reader)
                    bitmask = bitmask and 65536.inv()
                }
                17 -> {
                    techStops = listOfAnyAdapter.fromJson(reader)
                    bitmask = bitmask and 131072.inv()
                }
            }
        }
        reader.endObject()

        // 0xfffc0000 is the start value with the low 18 bits cleared, meaning every key was
        // present, so no defaults are needed and reflection is skipped.
        if (bitmask == 0xfffc0000.toInt()) {
            return Segment(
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
                techStops = techStops
            )
        }

        // Properties whose bit is still set were absent and take their defaults via the synthetic constructor
        val constructor = constructorRef ?: Segment::class.java.getDeclaredConstructor(
            String::class.java,
            Arrival::class.java,
            String::class.java,
            String::class.java,
            Any::class.java,
            Departure::class.java,
            Integer::class.java,
            String::class.java,
            Integer::class.java,
            String::class.java,
            String::class.java,
            Integer::class.java,
            Any::class.java,
            java.lang.Boolean::class.java,
            Any::class.java,
            String::class.java,
            ServiceClass::class.java,
            List::class.java,
            Integer.TYPE,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // Arguments follow the looked-up types exactly: the 18 properties in declaration order,
        // then the mask and null for the marker. For example, JSON lacking only tech_stops and
        // is_charter leaves bits 17 and 13 set, giving mask 0xfffe2000, so those two become
        // emptyList() and false.
        return constructor.newInstance(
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
            bitmask,
            null
        )
    }

    /**
     * Writes every key in options order and passes null properties on to the adapters; the
     * writer's serializeNulls setting decides whether those appear as null or are dropped.
     */
    override fun toJson(writer: JsonWriter, value: Segment?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("aircraft")
        stringAdapter.toJson(writer, value.aircraft)

        writer.name("arrival")
        arrivalAdapter.toJson(writer, value.arrival)

        writer.name("baggage")
        stringAdapter.toJson(writer, value.baggage)

        writer.name("carrier_number")
        stringAdapter.toJson(writer, value.carrierNumber)

        writer.name("code_share")
        // Any values are written by the Any adapter according to their runtime type; a bare Any(),
        // the default here and for is_change and is_refund, comes out as an empty object {}.
        anyAdapter.toJson(writer, value.codeShare)

        writer.name("departure")
        departureAdapter.toJson(writer, value.departure)

        writer.name("duration")
        intAdapter.toJson(writer, value.duration)

        writer.name("fare_code")
        stringAdapter.toJson(writer, value.fareCode)

        writer.name("free_seats")
        intAdapter.toJson(writer, value.freeSeats)

        writer.name("hand_luggage")
        stringAdapter.toJson(writer, value.handLuggage)

        writer.name("hand_luggage_weight")
        stringAdapter.toJson(writer, value.handLuggageWeight)

        writer.name("index")
        intAdapter.toJson(writer, value.index)

        writer.name("is_change")
        anyAdapter.toJson(writer, value.isChange)

        writer.name("is_charter")
        booleanAdapter.toJson(writer, value.isCharter)

        writer.name("is_refund")
        anyAdapter.toJson(writer, value.isRefund)

        writer.name("operation_supplier")
        stringAdapter.toJson(writer, value.operationSupplier)

        writer.name("service_class")
        serviceClassAdapter.toJson(writer, value.serviceClass)

        writer.name("tech_stops")
        listOfAnyAdapter.toJson(writer, value.techStops)

        writer.endObject()
    }

    /**
     * Identifies this adapter and its target type when the adapter is printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(Segment)"
    }
}
