/*
 * Reads and writes Flight as a JSON object with nineteen fixed snake_case keys. The constructor
 * builds one delegate adapter per property type from the supplied Moshi instance, and fromJson and
 * toJson hand each value to the matching delegate. fromJson walks the object's keys through the
 * options table, whose indexes also serve as bit positions in a presence mask. Depending on which
 * keys arrived, it then picks either Flight's plain constructor or its default-filling one. toJson
 * writes the keys in the same order as the options table.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FlightJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Flight>() {
    /**
     * Key order here is a contract: selectName returns the index into this list, and fromJson uses
     * that index both as the when branch and as the bit it clears in mask0. Inserting or
     * reordering a key therefore means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("brand_name", "cashback", "client_fee",
            "config_id", "config_name", "fare", "fees", "has_branded_tariffs", "partner_fees", "price", "provider",
            "ratehold", "rec_id", "routes", "supplier_currency", "taxes", "ticketing_time_limit", "total_price",
            "validating_supplier")

    /**
     * Shared by all six String properties (brandName, configName, provider, recId,
     * supplierCurrency and validatingSupplier). The last argument just labels the property in
     * Moshi's error messages.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "brandName")

    /**
     * Elements are read with Moshi's adapter for Any, so each cashback entry arrives as a plain
     * JSON value or structure rather than a typed model.
     */
    private val nullableAnyAdapter: JsonAdapter<List<Any>?> = moshi.adapter<List<Any>?>(Types.newParameterizedType(List::class.java,
            Any::class.java), emptySet(), "cashback")

    private val nullableClientFeeAdapter: JsonAdapter<ClientFee?> =
            moshi.adapter<ClientFee?>(ClientFee::class.java, emptySet(), "clientFee")

    /**
     * javaObjectType requests the boxed Integer adapter, which matches the Int? properties
     * configId and ticketingTimeLimit that share it.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(),
            "configId")

    private val nullableFareAdapter: JsonAdapter<Fare?> = moshi.adapter<Fare?>(Fare::class.java, emptySet(), "fare")

    private val nullableFeesAdapter: JsonAdapter<Fees?> = moshi.adapter<Fees?>(Fees::class.java, emptySet(), "fees")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
            emptySet(), "hasBrandedTariffs")

    private val nullablePartnerFeesAdapter: JsonAdapter<PartnerFees?> =
            moshi.adapter<PartnerFees?>(PartnerFees::class.java, emptySet(), "partnerFees")

    private val nullablePriceAdapter: JsonAdapter<Price?> = moshi.adapter<Price?>(Price::class.java, emptySet(), "price")

    private val nullableRateholdAdapter: JsonAdapter<Ratehold?> =
            moshi.adapter<Ratehold?>(Ratehold::class.java, emptySet(), "ratehold")

    private val nullableListRouteXAdapter: JsonAdapter<List<RouteX?>?> =
            moshi.adapter<List<RouteX?>?>(Types.newParameterizedType(List::class.java, RouteX::class.java), emptySet(),
            "routes")

    private val nullableTaxesAdapter: JsonAdapter<Taxes?> =
            moshi.adapter<Taxes?>(Taxes::class.java, emptySet(), "taxes")

    private val nullableTotalPriceAdapter: JsonAdapter<TotalPrice?> =
            moshi.adapter<TotalPrice?>(TotalPrice::class.java, emptySet(), "totalPrice")

    @Volatile
    private var constructorCache: Constructor<Flight>? = null

    /**
     * 28 is exactly the length of the resulting text, so the builder never has to grow.
     */
    override fun toString(): String = buildString(28) {
            append("GeneratedJsonAdapter(").append("Flight").append(')') }

    /**
     * Expects the reader to be at the start of a JSON object. Each local starts as null and is set
     * only when its key is seen, so an absent key is told apart from a key sent as null by mask0,
     * not by the local.
     */
    override fun fromJson(reader: JsonReader): Flight {
        reader.beginObject()
        var brandName: String? = null
        var cashback: List<Any>? = null
        var clientFee: ClientFee? = null
        var configId: Int? = null
        var configName: String? = null
        var fare: Fare? = null
        var fees: Fees? = null
        var hasBrandedTariffs: Boolean? = null
        var partnerFees: PartnerFees? = null
        var price: Price? = null
        var provider: String? = null
        var ratehold: Ratehold? = null
        var recId: String? = null
        var routes: List<RouteX?>? = null
        var supplierCurrency: String? = null
        var taxes: Taxes? = null
        var ticketingTimeLimit: Int? = null
        var totalPrice: TotalPrice? = null
        var validatingSupplier: String? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask0 = -1
        // A key that appears twice is simply read again, so its later value wins; its bit is
        // already clear.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    brandName = stringAdapter.fromJson(reader)
                    // Bit 0 is cleared with 1.inv(), and every other branch clears bit n with (1
                    // shl n).inv(), where n is the branch index.
                    mask0 = mask0 and (1.inv())
                }

                1 -> {
                    cashback = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }

                2 -> {
                    clientFee = nullableClientFeeAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }

                3 -> {
                    configId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }

                4 -> {
                    configName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }

                5 -> {
                    fare = nullableFareAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }

                6 -> {
                    fees = nullableFeesAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }

                7 -> {
                    hasBrandedTariffs = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }

                8 -> {
                    partnerFees = nullablePartnerFeesAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }

                9 -> {
                    price = nullablePriceAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }

                10 -> {
                    provider = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }

                11 -> {
                    ratehold = nullableRateholdAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }

                12 -> {
                    recId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }

                13 -> {
                    routes = nullableListRouteXAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }

                14 -> {
                    supplierCurrency = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }

                15 -> {
                    taxes = nullableTaxesAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }

                16 -> {
                    ticketingTimeLimit = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }

                17 -> {
                    totalPrice = nullableTotalPriceAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }

                18 -> {
                    validatingSupplier = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }

                -1 -> {
                    // Reached when selectName returns -1, meaning an unknown key. Both the name
                    // and its whole value are consumed so the next pass starts at the next key,
                    // and mask0 is untouched.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, leaving the reader just after this object for the caller.
        reader.endObject()
        // All 19 properties present: call the primary constructor, otherwise the defaults constructor
        return if (mask0 == 0xfff80000.toInt()) {
            // Reached only when mask0 equals -1 with its low 19 bits cleared, that is ~0x7FFFF =
            // 0xFFF80000. Every property takes exactly what its adapter read, with no defaults
            // applied.
            Flight(
        brandName = brandName,
        cashback = cashback,
        clientFee = clientFee,
        configId = configId,
        configName = configName,
        fare = fare,
        fees = fees,
        hasBrandedTariffs = hasBrandedTariffs,
        partnerFees = partnerFees,
        price = price,
        provider = provider,
        ratehold = ratehold,
        recId = recId,
        routes = routes,
        supplierCurrency = supplierCurrency,
        taxes = taxes,
        ticketingTimeLimit = ticketingTimeLimit,
        totalPrice = totalPrice,
        validatingSupplier = validatingSupplier,
            )
        } else {
            // The parameter types must match the JVM signature of Flight's synthetic defaults
            // constructor in declaration order. That is why the nullable Int and Boolean use boxed
            // types, both lists use raw List, and the list ends with a primitive int mask and the
            // marker class.
            val localConstructor: Constructor<Flight> = this.constructorCache ?:
                    Flight::class.java.getDeclaredConstructor(String::class.java, List::class.java, ClientFee::class.java, Int::class.javaObjectType, String::class.java,
                            Fare::class.java, Fees::class.java, Boolean::class.javaObjectType, PartnerFees::class.java, Price::class.java, String::class.java, Ratehold::class.java,
                            String::class.java, List::class.java, String::class.java, Taxes::class.java, Int::class.javaObjectType, TotalPrice::class.java, String::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // Storing it means only the first call that takes the defaults path pays
                        // for the reflective lookup.
                        this.constructorCache = it }
            // Example: JSON with only brand_name and price clears bits 0 and 9, giving mask0 =
            // 0xFFFFFDFE. The constructor keeps brandName and price and applies the declared
            // default wherever a bit is still set, such as configId = 0. The trailing null fills
            // the marker parameter.
            localConstructor.newInstance(brandName, cashback, clientFee, configId, configName, fare, fees,
                        hasBrandedTariffs, partnerFees, price, provider, ratehold, recId, routes, supplierCurrency,
                        taxes, ticketingTimeLimit, totalPrice, validatingSupplier, mask0,
                    null)
        }
    }

    /**
     * Throws instead of writing JSON null for a null Flight; wrapping the adapter with nullSafe()
     * lets null values be written.
     */
    override fun toJson(writer: JsonWriter, value_: Flight?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written under its key even when its value is null. Whether such a key
        // then appears with null or is dropped depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("brand_name")
        stringAdapter.toJson(writer, value_.brandName)
        writer.name("cashback")
        nullableAnyAdapter.toJson(writer, value_.cashback)
        writer.name("client_fee")
        nullableClientFeeAdapter.toJson(writer, value_.clientFee)
        writer.name("config_id")
        nullableIntAdapter.toJson(writer, value_.configId)
        writer.name("config_name")
        stringAdapter.toJson(writer, value_.configName)
        writer.name("fare")
        nullableFareAdapter.toJson(writer, value_.fare)
        writer.name("fees")
        nullableFeesAdapter.toJson(writer, value_.fees)
        writer.name("has_branded_tariffs")
        nullableBooleanAdapter.toJson(writer, value_.hasBrandedTariffs)
        writer.name("partner_fees")
        nullablePartnerFeesAdapter.toJson(writer, value_.partnerFees)
        writer.name("price")
        nullablePriceAdapter.toJson(writer, value_.price)
        writer.name("provider")
        stringAdapter.toJson(writer, value_.provider)
        writer.name("ratehold")
        nullableRateholdAdapter.toJson(writer, value_.ratehold)
        writer.name("rec_id")
        stringAdapter.toJson(writer, value_.recId)
        writer.name("routes")
        nullableListRouteXAdapter.toJson(writer, value_.routes)
        writer.name("supplier_currency")
        stringAdapter.toJson(writer, value_.supplierCurrency)
        writer.name("taxes")
        nullableTaxesAdapter.toJson(writer, value_.taxes)
        writer.name("ticketing_time_limit")
        nullableIntAdapter.toJson(writer, value_.ticketingTimeLimit)
        writer.name("total_price")
        nullableTotalPriceAdapter.toJson(writer, value_.totalPrice)
        writer.name("validating_supplier")
        stringAdapter.toJson(writer, value_.validatingSupplier)
        writer.endObject()
    }
}
