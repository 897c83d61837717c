/*
 * Converts a flight segment between JSON and the Segment model with Moshi. fromJson matches each
 * of 18 snake_case keys by its index in options, reads the value with a delegate adapter built
 * once in the constructor, and clears that key's bit in mask0. Once the object closes, the mask
 * chooses between the plain constructor and a reflective call that lets Segment's own defaults
 * fill the keys that never appeared. toJson writes every property back under the same keys in a
 * fixed order, and the reflected constructor is looked up on first need and kept in
 * cachedConstructor.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SegmentJsonAdapter (moshi : Moshi): JsonAdapter<Segment>() {

    /**
     * Option index, when-branch number and mask bit must stay aligned: key n is handled by branch
     * n and clears bit 1 shl n, so "tech_stops" at index 17 clears 0x20000; inserting a key in the
     * middle shifts all of them and the all-read constant below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("aircraft", "arrival", "baggage", "carrier_number", "code_share", "departure", "duration", "fare_code", "free_seats", "hand_luggage", "hand_luggage_weight", "index", "is_change", "is_charter", "is_refund", "operation_supplier", "service_class", "tech_stops")
    /**
     * One String adapter serves all eight string keys; the boxed Int and Boolean types below let a
     * JSON null come through as Kotlin null instead of failing as a primitive adapter would.
     */
    private val stringAdapter : JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "aircraft")
    private val arrivalAdapter : JsonAdapter<Arrival?> = moshi.adapter(Arrival::class.java, emptySet(), "arrival")
    /**
     * Reads any JSON value into plain maps, lists, strings, numbers, booleans or null, and is
     * shared by code_share, is_change and is_refund.
     */
    private val objectAdapter : JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "codeShare")
    private val departureAdapter : JsonAdapter<Departure?> = moshi.adapter(Departure::class.java, emptySet(), "departure")
    private val intAdapter : JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "duration")
    private val booleanAdapter : JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isCharter")
    private val serviceClassAdapter : JsonAdapter<ServiceClass?> = moshi.adapter(ServiceClass::class.java, emptySet(), "serviceClass")
    /**
     * Elements are read with the same any-value handling, so tech_stops entries keep whatever JSON
     * shape they have.
     */
    private val listOfAnyAdapter : JsonAdapter<List<Any>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(), "techStops")

    override fun fromJson(reader: JsonReader): Segment {
        reader.beginObject()
        // A cleared bit marks a property that was read; set bits fall back to the constructor defaults.
        var mask0 = -1
        // Locals stay null for absent keys, but those are then replaced by defaults through the
        // mask; an explicit JSON null, by contrast, clears the bit and reaches Segment as null.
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
        var techStops: List<Any>? = null
        while (reader.hasNext()) {
            // selectName yields the key's index in options or -1; a key repeated in one object is
            // read again, the later value wins and its bit stays cleared.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed, name and value, so the reader is positioned at
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    aircraft = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    arrival = arrivalAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    baggage = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    carrierNumber = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    codeShare = objectAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    departure = departureAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    duration = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    fareCode = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    freeSeats = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    handLuggage = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    handLuggageWeight = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    index = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    isChange = objectAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    isCharter = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    isRefund = objectAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    operationSupplier = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    serviceClass = serviceClassAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10000.inv()
                }
                17 -> {
                    techStops = listOfAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20000.inv()
                }
            }
        }
        reader.endObject()
        // -262144 is -1 with its low 18 bits cleared, meaning every key was seen, so the read
        // values go straight to the primary constructor. If only "aircraft" were missing, mask0
        // would be -262143 with bit 0 still set, and the else branch would run.
        return if (mask0 == -262144) {
            Segment(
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
                techStops
            )
        } else {
            // The type list must follow Segment's constructor parameters in declaration order,
            // then the Int mask and the marker, the shape Kotlin gives a constructor with default
            // arguments; a mismatch makes getDeclaredConstructor throw NoSuchMethodException. The
            // result is stored, so the lookup happens once per adapter.
            val constructorRef: Constructor<Segment> = this.cachedConstructor ?: Segment::class.java.getDeclaredConstructor(
                String::class.java, Arrival::class.java, String::class.java, String::class.java, Any::class.java, Departure::class.java,
                Int::class.javaObjectType, String::class.java, Int::class.javaObjectType, String::class.java,
                String::class.java, Int::class.javaObjectType, Any::class.java, Boolean::class.javaObjectType,
                Any::class.java, String::class.java, ServiceClass::class.java, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.cachedConstructor = it}
            // mask0 tells that constructor which arguments to replace with their defaults: each
            // set bit among the low 18 selects the default for that position, and the trailing
            // null fills the marker slot.
            constructorRef.newInstance(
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
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Segment?) {
        // Null is not handled here; wrapping this adapter with nullSafe() deals with it before
        // this method is reached.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // Every property is written in options order, even when null; the null goes to the
            // nested adapter rather than being skipped here, so whether the key appears is left to
            // that adapter and the writer.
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
            objectAdapter.toJson(writer, value.codeShare)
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
            objectAdapter.toJson(writer, value.isChange)
            writer.name("is_charter")
            booleanAdapter.toJson(writer, value.isCharter)
            writer.name("is_refund")
            objectAdapter.toJson(writer, value.isRefund)
            writer.name("operation_supplier")
            stringAdapter.toJson(writer, value.operationSupplier)
            writer.name("service_class")
            serviceClassAdapter.toJson(writer, value.serviceClass)
            writer.name("tech_stops")
            listOfAnyAdapter.toJson(writer, value.techStops)
            writer.endObject()
        }
    }

    /**
     * Capacity 29 equals the length of the returned label, so the builder never has to grow.
     */
    override fun toString(): String {
        return buildString(29) { append("GeneratedJsonAdapter(Segment)") }
    }

    /**
     * Volatile makes a constructor stored by one thread visible to others; two threads racing on
     * the first fallback may each do the lookup, and either stored result behaves the same.
     */
    @Volatile
    private var cachedConstructor: Constructor<Segment>? = null

}
