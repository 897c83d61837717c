/*
 * Converts a JSON object to and from Data with Moshi, reading seven known keys through adapters
 * fetched once from the Moshi instance. fromJson records in a bitmask which keys were present.
 * When all seven appear it calls the primary constructor. Otherwise it calls Data's synthetic
 * defaults constructor, looked up by reflection and cached, so absent properties take their
 * declared defaults. toJson writes all seven keys in a fixed order, handing each value, null
 * included, to that property's adapter.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class DataJsonAdapter(moshi: Moshi) : JsonAdapter<Data>() {

    /**
     * A name's position in this list is the index selectName returns, so it must match the when
     * branches in fromJson and the mask bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "available_currencies", "client_code", "flights", "included",
        "partner_code", "rules", "session"
    )

    private val availableCurrenciesAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "availableCurrencies")

    /**
     * Shared by client_code and partner_code, since both read as a nullable boxed Int.
     */
    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "clientCode")

    private val flightsAdapter: JsonAdapter<List<Flight>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Flight::class.java), emptySet(), "flights")

    private val includedAdapter: JsonAdapter<Included?> =
        moshi.adapter(Included::class.java, emptySet(), "included")

    private val rulesAdapter: JsonAdapter<Rules?> =
        moshi.adapter(Rules::class.java, emptySet(), "rules")

    private val sessionAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "session")

    /**
     * Volatile so a constructor found on one thread is visible to others; concurrent first calls
     * may each look it up and store it.
     */
    @Volatile
    private var constructorRef: Constructor<Data>? = null

    override fun fromJson(reader: JsonReader): Data? {
        reader.beginObject()
        // Each bit still set marks a property missing from the JSON; those take their defaults
        var mask = -1
        var value = -1
        var availableCurrencies: List<String>? = null
        var clientCode: Int? = null
        var flights: List<Flight>? = null
        var included: Included? = null
        var partnerCode: Int? = null
        var rules: Rules? = null
        var session: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // A key present with a JSON null still clears its bit, so the property ends up
                // null rather than taking its default.
                0 -> { value = 1.inv(); availableCurrencies = availableCurrenciesAdapter.fromJson(reader); mask = mask and value }
                1 -> { value = 2.inv(); clientCode = integerAdapter.fromJson(reader); mask = mask and value }
                2 -> { value = 4.inv(); flights = flightsAdapter.fromJson(reader); mask = mask and value }
                3 -> { value = 8.inv(); included = includedAdapter.fromJson(reader); mask = mask and value }
                4 -> { value = 16.inv(); partnerCode = integerAdapter.fromJson(reader); mask = mask and value }
                5 -> { value = 32.inv(); rules = rulesAdapter.fromJson(reader); mask = mask and value }
                6 -> { value = 64.inv(); session = sessionAdapter.fromJson(reader); mask = mask and value }
            }
        }
        reader.endObject()

        // -128 is -1 with bits 0 through 6 cleared, meaning all seven keys appeared. If only
        // flights is missing, mask is -124 with bit 2 still set, and the defaults constructor
        // fills flights.
        if (mask == -128) {
            return Data(availableCurrencies, clientCode, flights, included, partnerCode, rules, session)
        } else {
            var ctor = constructorRef
            if (ctor == null) {
                // The parameters are the seven property types, then the Int mask and the marker
                // type Kotlin adds to a constructor with default arguments; the trailing null
                // below fills the marker slot.
                ctor = Data::class.java.getDeclaredConstructor(
                    List::class.java, Int::class.javaObjectType, List::class.java,
                    Included::class.java, Int::class.javaObjectType, Rules::class.java,
                    String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = ctor
            }
            return ctor.newInstance(
                availableCurrencies, clientCode, flights, included, partnerCode, rules, session, mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, data: Data?) {
        // Null is rejected here, so callers that need to write null wrap this adapter with
        // nullSafe, as the message says.
        if (data == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("available_currencies")
        availableCurrenciesAdapter.toJson(writer, data.availableCurrencies)
        writer.name("client_code")
        integerAdapter.toJson(writer, data.clientCode)
        writer.name("flights")
        flightsAdapter.toJson(writer, data.flights)
        writer.name("included")
        includedAdapter.toJson(writer, data.included)
        writer.name("partner_code")
        integerAdapter.toJson(writer, data.partnerCode)
        writer.name("rules")
        rulesAdapter.toJson(writer, data.rules)
        writer.name("session")
        sessionAdapter.toJson(writer, data.session)
        writer.endObject()
    }

    /**
     * Capacity 26 is exactly the length of the returned text.
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(Data)")
    }
}
