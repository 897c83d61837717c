/*
 * Converts between JSON objects with snake_case keys and Data instances through Moshi. fromJson
 * walks the object once, matches each key by its position in options, decodes the value with the
 * delegate adapter for that type and clears that key's bit in mask. The mask then chooses between
 * Data's primary constructor and a reflective defaults constructor that is looked up once and
 * cached in constructorRef. toJson writes all 23 keys back in the same order as options. The
 * delegate adapters are resolved once, when the adapter is constructed from the given Moshi
 * instance.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [Data].
 */
class DataJsonAdapter(moshi: Moshi) : JsonAdapter<Data>() {

    @Volatile
    private var constructorRef: Constructor<Data>? = null

    /**
     * The position of each name is its index from selectName and its bit in mask. Inserting or
     * reordering a name shifts every branch index and mask constant in fromJson.
     */
    private val options = JsonReader.Options.of(
        "brand_name",
        "cashback",
        "client_fee",
        "config_id",
        "config_name",
        "fare",
        "fare_rules",
        "fees",
        "has_branded_tariffs",
        "included",
        "loyalty",
        "partner_fees",
        "price",
        "provider",
        "ratehold",
        "rec_id",
        "routes",
        "rules",
        "supplier_currency",
        "taxes",
        "ticketing_time_limit",
        "total_price",
        "validating_supplier",
    )

    /**
     * Shared by brand_name, config_name, provider, rec_id and supplier_currency. The last argument
     * is the property name Moshi reports if resolving the adapter fails.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "brandName")
    /**
     * Serves both cashback and loyalty. With element type Any, Moshi yields plain values such as
     * maps, lists, strings, doubles and booleans.
     */
    private val anyListAdapter = moshi.adapter<List<Any>>(
        Types.newParameterizedType(List::class.java, Any::class.java),
        emptySet(),
        "cashback",
    )
    private val clientFeeAdapter: JsonAdapter<ClientFee?> = moshi.adapter(ClientFee::class.java, emptySet(), "clientFee")
    /**
     * Uses the boxed Integer class so the type matches the nullable Int? properties. Shared by
     * config_id and ticketing_time_limit.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "configId")
    private val fareAdapter: JsonAdapter<Fare?> = moshi.adapter(Fare::class.java, emptySet(), "fare")
    private val fareRuleListAdapter = moshi.adapter<List<FareRule>>(
        Types.newParameterizedType(List::class.java, FareRule::class.java),
        emptySet(),
        "fareRules",
    )
    private val feesAdapter: JsonAdapter<Fees?> = moshi.adapter(Fees::class.java, emptySet(), "fees")
    /**
     * Boxed Boolean for the nullable hasBrandedTariffs property.
     */
    private val boolAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasBrandedTariffs")
    private val includedAdapter: JsonAdapter<Included?> = moshi.adapter(Included::class.java, emptySet(), "included")
    private val partnerFeesAdapter: JsonAdapter<PartnerFees?> = moshi.adapter(PartnerFees::class.java, emptySet(), "partnerFees")
    private val priceAdapter: JsonAdapter<Price?> = moshi.adapter(Price::class.java, emptySet(), "price")
    private val rateholdAdapter: JsonAdapter<Ratehold?> = moshi.adapter(Ratehold::class.java, emptySet(), "ratehold")
    private val routeListAdapter = moshi.adapter<List<Route>>(
        Types.newParameterizedType(List::class.java, Route::class.java),
        emptySet(),
        "routes",
    )
    private val rulesAdapter: JsonAdapter<Rules?> = moshi.adapter(Rules::class.java, emptySet(), "rules")
    private val taxesAdapter: JsonAdapter<Taxes?> = moshi.adapter(Taxes::class.java, emptySet(), "taxes")
    private val totalPriceAdapter: JsonAdapter<TotalPrice?> = moshi.adapter(TotalPrice::class.java, emptySet(), "totalPrice")

    /**
     * The reader must be at the start of a JSON object, or beginObject fails. Each local stays
     * null until its key appears.
     */
    override fun fromJson(reader: JsonReader): Data {
        var brandName: String? = null
        var cashback: List<Any>? = null
        var clientFee: ClientFee? = null
        var configId: Int? = null
        var configName: String? = null
        var fare: Fare? = null
        var fareRules: List<FareRule>? = null
        var fees: Fees? = null
        var hasBrandedTariffs: Boolean? = null
        var included: Included? = null
        var loyalty: List<Any>? = null
        var partnerFees: PartnerFees? = null
        var price: Price? = null
        var provider: String? = null
        var ratehold: Ratehold? = null
        var recId: String? = null
        var routes: List<Route>? = null
        var rules: Rules? = null
        var supplierCurrency: String? = null
        var taxes: Taxes? = null
        var ticketingTimeLimit: Int? = null
        var totalPrice: TotalPrice? = null
        var validatingSupplier: String? = null
        // Bit n is cleared once option n was read; bits still set take the constructor's default value.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one, and the already
            // cleared bit stays cleared.
            when (reader.selectName(options)) {
                0 -> { brandName = stringAdapter.fromJson(reader); mask = mask and 0xFFFFFFFE.toInt() }
                1 -> { cashback = anyListAdapter.fromJson(reader); mask = mask and 0xFFFFFFFD.toInt() }
                2 -> { clientFee = clientFeeAdapter.fromJson(reader); mask = mask and 0xFFFFFFFB.toInt() }
                3 -> { configId = intAdapter.fromJson(reader); mask = mask and 0xFFFFFFF7.toInt() }
                4 -> { configName = stringAdapter.fromJson(reader); mask = mask and 0xFFFFFFEF.toInt() }
                5 -> { fare = fareAdapter.fromJson(reader); mask = mask and 0xFFFFFFDF.toInt() }
                6 -> { fareRules = fareRuleListAdapter.fromJson(reader); mask = mask and 0xFFFFFFBF.toInt() }
                7 -> { fees = feesAdapter.fromJson(reader); mask = mask and 0xFFFFFF7F.toInt() }
                8 -> { hasBrandedTariffs = boolAdapter.fromJson(reader); mask = mask and 0xFFFFFEFF.toInt() }
                9 -> { included = includedAdapter.fromJson(reader); mask = mask and 0xFFFFFDFF.toInt() }
                10 -> { loyalty = anyListAdapter.fromJson(reader); mask = mask and 0xFFFFFBFF.toInt() }
                11 -> { partnerFees = partnerFeesAdapter.fromJson(reader); mask = mask and 0xFFFFF7FF.toInt() }
                12 -> { price = priceAdapter.fromJson(reader); mask = mask and 0xFFFFEFFF.toInt() }
                13 -> { provider = stringAdapter.fromJson(reader); mask = mask and 0xFFFFDFFF.toInt() }
                14 -> { ratehold = rateholdAdapter.fromJson(reader); mask = mask and 0xFFFFBFFF.toInt() }
                15 -> { recId = stringAdapter.fromJson(reader); mask = mask and 0xFFFF7FFF.toInt() }
                16 -> { routes = routeListAdapter.fromJson(reader); mask = mask and 0xFFFEFFFF.toInt() }
                17 -> { rules = rulesAdapter.fromJson(reader); mask = mask and 0xFFFDFFFF.toInt() }
                18 -> { supplierCurrency = stringAdapter.fromJson(reader); mask = mask and 0xFFFBFFFF.toInt() }
                19 -> { taxes = taxesAdapter.fromJson(reader); mask = mask and 0xFFF7FFFF.toInt() }
                20 -> { ticketingTimeLimit = intAdapter.fromJson(reader); mask = mask and 0xFFEFFFFF.toInt() }
                21 -> { totalPrice = totalPriceAdapter.fromJson(reader); mask = mask and 0xFFDFFFFF.toInt() }
                22 -> { validatingSupplier = stringAdapter.fromJson(reader); mask = mask and 0xFFBFFFFF.toInt() }
                -1 -> {
                    // For a key not in options, both the name and its whole value are consumed so
                    // the reader stays aligned for the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // When all 23 bits 0 to 22 are cleared, mask is 0xFF800000, which is -8388608 as an Int.
        // Only then does every property come from the JSON, so the primary constructor is used.
        return if (mask == -8388608) {
            Data(
                brandName = brandName,
                cashback = cashback,
                clientFee = clientFee,
                configId = configId,
                configName = configName,
                fare = fare,
                fareRules = fareRules,
                fees = fees,
                hasBrandedTariffs = hasBrandedTariffs,
                included = included,
                loyalty = loyalty,
                partnerFees = partnerFees,
                price = price,
                provider = provider,
                ratehold = ratehold,
                recId = recId,
                routes = routes,
                rules = rules,
                supplierCurrency = supplierCurrency,
                taxes = taxes,
                ticketingTimeLimit = ticketingTimeLimit,
                totalPrice = totalPrice,
                validatingSupplier = validatingSupplier,
            )
        } else {
            // The parameter types must list Data's properties in declaration order, followed by
            // the Int mask and the marker type. Kotlin's synthetic defaults constructor has
            // exactly this shape. Any mismatch with Data's parameter list makes
            // getDeclaredConstructor throw NoSuchMethodException.
            val constructor = this.constructorRef ?: Data::class.java.getDeclaredConstructor(
                String::class.java, List::class.java, ClientFee::class.java, Int::class.javaObjectType,
                String::class.java, Fare::class.java, List::class.java, Fees::class.java,
                Boolean::class.javaObjectType, Included::class.java, List::class.java, PartnerFees::class.java,
                Price::class.java, String::class.java, Ratehold::class.java, String::class.java, List::class.java,
                Rules::class.java, String::class.java, Taxes::class.java, Int::class.javaObjectType,
                TotalPrice::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
            // Example: JSON holding only "fare" and "routes" clears bits 5 and 16. Every other set
            // bit tells the constructor to use that parameter's default instead of the null passed
            // here. The trailing null fills the marker slot.
            constructor.newInstance(
                brandName,
                cashback,
                clientFee,
                configId,
                configName,
                fare,
                fareRules,
                fees,
                hasBrandedTariffs,
                included,
                loyalty,
                partnerFees,
                price,
                provider,
                ratehold,
                recId,
                routes,
                rules,
                supplierCurrency,
                taxes,
                ticketingTimeLimit,
                totalPrice,
                validatingSupplier,
                mask,
                null,
            )
        }
    }

    /**
     * Writes the properties in the same key order that options defines.
     */
    override fun toJson(writer: JsonWriter, value: Data?) {
        // A null Data is rejected rather than written as JSON null. A nullSafe wrapper handles
        // null before this method runs.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Every key is emitted, including those whose value is null. Whether a null is actually
        // written is left to the writer's own null setting.
        writer.name("brand_name"); stringAdapter.toJson(writer, value.brandName)
        writer.name("cashback"); anyListAdapter.toJson(writer, value.cashback)
        writer.name("client_fee"); clientFeeAdapter.toJson(writer, value.clientFee)
        writer.name("config_id"); intAdapter.toJson(writer, value.configId)
        writer.name("config_name"); stringAdapter.toJson(writer, value.configName)
        writer.name("fare"); fareAdapter.toJson(writer, value.fare)
        writer.name("fare_rules"); fareRuleListAdapter.toJson(writer, value.fareRules)
        writer.name("fees"); feesAdapter.toJson(writer, value.fees)
        writer.name("has_branded_tariffs"); boolAdapter.toJson(writer, value.hasBrandedTariffs)
        writer.name("included"); includedAdapter.toJson(writer, value.included)
        writer.name("loyalty"); anyListAdapter.toJson(writer, value.loyalty)
        writer.name("partner_fees"); partnerFeesAdapter.toJson(writer, value.partnerFees)
        writer.name("price"); priceAdapter.toJson(writer, value.price)
        writer.name("provider"); stringAdapter.toJson(writer, value.provider)
        writer.name("ratehold"); rateholdAdapter.toJson(writer, value.ratehold)
        writer.name("rec_id"); stringAdapter.toJson(writer, value.recId)
        writer.name("routes"); routeListAdapter.toJson(writer, value.routes)
        writer.name("rules"); rulesAdapter.toJson(writer, value.rules)
        writer.name("supplier_currency"); stringAdapter.toJson(writer, value.supplierCurrency)
        writer.name("taxes"); taxesAdapter.toJson(writer, value.taxes)
        writer.name("ticketing_time_limit"); intAdapter.toJson(writer, value.ticketingTimeLimit)
        writer.name("total_price"); totalPriceAdapter.toJson(writer, value.totalPrice)
        writer.name("validating_supplier"); stringAdapter.toJson(writer, value.validatingSupplier)
        writer.endObject()
    }

    /**
     * Labels this adapter when Moshi or a debugger prints it.
     */
    override fun toString(): String = "GeneratedJsonAdapter(Data)"
}
