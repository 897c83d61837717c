/*
 * Converts the order-list Data object to and from JSON with Moshi. fromJson walks the object's
 * keys once and matches each against options by index. It reads the value with one of four shared
 * child adapters and clears that key's bit in a 23-bit presence mask. It then builds Data directly
 * when all 23 keys appeared, or through the default-arguments constructor, looked up once and kept
 * in constructorRef, when any key was missing. toJson writes all 23 properties back under the same
 * snake_case keys in the same order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.orderlist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Besides the cached constructor, the class keeps no per-call state, so one instance can serve
 * repeated fromJson and toJson calls.
 */
class DataJsonAdapter(moshi: Moshi) : JsonAdapter<Data>() {

    /**
     * Key order here fixes the index selectName returns and the when branch in fromJson that
     * handles it. Index n also clears bit n, whose value is 2^n, so inserting or reordering a key
     * means renumbering both the branches and the mask constants.
     */
    val options: JsonReader.Options = JsonReader.Options.of("airline_booking_number", "airline_code",
        "booking_number", "booking_status", "client_id", "company_req_id", "created_at",
        "currency", "fare_rules", "id", "key", "order_id", "order_status", "passengers",
        "payer_email", "payer_phone", "price", "routes", "session_id", "status_at",
        "timelimit", "timestamp", "updated_at")

    /**
     * One adapter serves every String? property; the name passed is only the first of them.
     */
    val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "airlineBookingNumber")

    /**
     * Reused for clientId, companyReqId and id.
     */
    val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "clientId")

    /**
     * The element type Passenger is carried in a parameterized List type, so Moshi applies the
     * Passenger adapter to each entry.
     */
    val listOfPassengerAdapter: JsonAdapter<List<Passenger>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Passenger::class.java),
            emptySet(), "passengers")

    val listOfRouteAdapter: JsonAdapter<List<Route>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Route::class.java),
            emptySet(), "routes")

    @Volatile
    var constructorRef: Constructor<Data>? = null

    override fun toString(): String {
        // Capacity 26 is the exact length of the result: 21 for the prefix, 4 for Data and 1 for
        // the closing parenthesis.
        return buildString(26) { append("GeneratedJsonAdapter(").append("Data").append(')') }
    }

    /**
     * Reads one JSON object into Data. Every local starts as null, so only mask0, not the value,
     * tells whether a key was present.
     */
    override fun fromJson(reader: JsonReader): Data {
        var airlineBookingNumber: String? = null
        var airlineCode: String? = null
        var bookingNumber: String? = null
        var bookingStatus: String? = null
        var clientId: Int? = null
        var companyReqId: Int? = null
        var createdAt: String? = null
        var currency: String? = null
        var fareRules: String? = null
        var id: Int? = null
        var key: String? = null
        var orderId: String? = null
        var orderStatus: String? = null
        var passengers: List<Passenger>? = null
        var payerEmail: String? = null
        var payerPhone: String? = null
        var price: String? = null
        var routes: List<Route>? = null
        var sessionId: String? = null
        var statusAt: String? = null
        var timelimit: String? = null
        var timestamp: String? = null
        var updatedAt: String? = null
        // All 32 bits are set at the start, and each recognised key clears its own bit, so a set
        // bit among the low 23 marks a key that never appeared. A key present with JSON null still
        // clears its bit, which gives the property null instead of its default. A repeated key
        // overwrites the earlier value and clears the same bit again.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key that is not listed.
            when (reader.selectName(options)) {
                0 -> {
                    airlineBookingNumber = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    airlineCode = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    bookingNumber = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    bookingStatus = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    clientId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    companyReqId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    createdAt = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    currency = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    fareRules = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    key = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1024.inv()
                }
                11 -> {
                    orderId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2048.inv()
                }
                12 -> {
                    orderStatus = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4096.inv()
                }
                13 -> {
                    passengers = listOfPassengerAdapter.fromJson(reader)
                    mask0 = mask0 and 8192.inv()
                }
                14 -> {
                    payerEmail = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 16384.inv()
                }
                15 -> {
                    payerPhone = stringAdapter.fromJson(reader)
                    // From bit 15 on, the mask literal is written as a negative number: -32769
                    // equals 32768.inv() and clears bit 15 just as the branches above do.
                    mask0 = mask0 and -32769
                }
                16 -> {
                    price = stringAdapter.fromJson(reader)
                    mask0 = mask0 and -65537
                }
                17 -> {
                    routes = listOfRouteAdapter.fromJson(reader)
                    mask0 = mask0 and -131073
                }
                18 -> {
                    sessionId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and -262145
                }
                19 -> {
                    statusAt = stringAdapter.fromJson(reader)
                    mask0 = mask0 and -524289
                }
                20 -> {
                    timelimit = stringAdapter.fromJson(reader)
                    mask0 = mask0 and -1048577
                }
                21 -> {
                    timestamp = stringAdapter.fromJson(reader)
                    mask0 = mask0 and -2097153
                }
                22 -> {
                    updatedAt = stringAdapter.fromJson(reader)
                    mask0 = mask0 and -4194305
                }
                -1 -> {
                    // Both the name and the value of an unknown key are consumed, so extra fields
                    // from the server are ignored without failing the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field was present: use the primary constructor; otherwise the synthetic
        // default-arguments constructor fills in the missing ones from the mask.
        return if (mask0 == -8388608) {
            Data(
                airlineBookingNumber = airlineBookingNumber,
                airlineCode = airlineCode,
                bookingNumber = bookingNumber,
                bookingStatus = bookingStatus,
                clientId = clientId,
                companyReqId = companyReqId,
                createdAt = createdAt,
                currency = currency,
                fareRules = fareRules,
                id = id,
                key = key,
                orderId = orderId,
                orderStatus = orderStatus,
                passengers = passengers,
                payerEmail = payerEmail,
                payerPhone = payerPhone,
                price = price,
                routes = routes,
                sessionId = sessionId,
                statusAt = statusAt,
                timelimit = timelimit,
                timestamp = timestamp,
                updatedAt = updatedAt
            )
        } else {
            // The parameter types must match Data's properties in declaration order, followed by
            // an int mask and the default-constructor marker. If Data gains, loses or reorders a
            // property, this list and the newInstance arguments must change with it, or the lookup
            // throws NoSuchMethodException.
            val localConstructor = constructorRef ?: Data::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // Passes mask0 so the constructor substitutes Data's own default for every property
            // whose bit is still set; null fills the marker argument.
            localConstructor.newInstance(
                airlineBookingNumber,
                airlineCode,
                bookingNumber,
                bookingStatus,
                clientId,
                companyReqId,
                createdAt,
                currency,
                fareRules,
                id,
                key,
                orderId,
                orderStatus,
                passengers,
                payerEmail,
                payerPhone,
                price,
                routes,
                sessionId,
                statusAt,
                timelimit,
                timestamp,
                updatedAt,
                mask0,
                null
            )
        }
    }

    /**
     * A null Data is rejected, so callers that may hold null must wrap this adapter with
     * nullSafe(). Otherwise every property, null or not, is handed to its child adapter in options
     * order.
     */
    override fun toJson(writer: JsonWriter, value_: Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("airline_booking_number")
        stringAdapter.toJson(writer, value_.airlineBookingNumber)
        writer.name("airline_code")
        stringAdapter.toJson(writer, value_.airlineCode)
        writer.name("booking_number")
        stringAdapter.toJson(writer, value_.bookingNumber)
        writer.name("booking_status")
        stringAdapter.toJson(writer, value_.bookingStatus)
        writer.name("client_id")
        nullableIntAdapter.toJson(writer, value_.clientId)
        writer.name("company_req_id")
        nullableIntAdapter.toJson(writer, value_.companyReqId)
        writer.name("created_at")
        stringAdapter.toJson(writer, value_.createdAt)
        writer.name("currency")
        stringAdapter.toJson(writer, value_.currency)
        writer.name("fare_rules")
        stringAdapter.toJson(writer, value_.fareRules)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("order_id")
        stringAdapter.toJson(writer, value_.orderId)
        writer.name("order_status")
        stringAdapter.toJson(writer, value_.orderStatus)
        writer.name("passengers")
        listOfPassengerAdapter.toJson(writer, value_.passengers)
        writer.name("payer_email")
        stringAdapter.toJson(writer, value_.payerEmail)
        writer.name("payer_phone")
        stringAdapter.toJson(writer, value_.payerPhone)
        writer.name("price")
        stringAdapter.toJson(writer, value_.price)
        writer.name("routes")
        listOfRouteAdapter.toJson(writer, value_.routes)
        writer.name("session_id")
        stringAdapter.toJson(writer, value_.sessionId)
        writer.name("status_at")
        stringAdapter.toJson(writer, value_.statusAt)
        writer.name("timelimit")
        stringAdapter.toJson(writer, value_.timelimit)
        writer.name("timestamp")
        stringAdapter.toJson(writer, value_.timestamp)
        writer.name("updated_at")
        stringAdapter.toJson(writer, value_.updatedAt)
        writer.endObject()
    }
}
