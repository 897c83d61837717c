/*
 * Converts Data to and from JSON with Moshi's streaming reader and writer, handing each property
 * to a per-type adapter fetched once from the Moshi instance at construction. fromJson matches
 * keys against a fixed option list whose index is both the when branch and the bit cleared in a
 * 32-bit mask, so the mask records which keys arrived. When every key arrived it calls the primary
 * constructor; otherwise it calls Data's synthetic defaults constructor, looked up reflectively
 * once and cached, passing the mask so Kotlin fills in the unseen properties. toJson writes all 26
 * keys in the same fixed order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Every nested type (ClientFee, Fare, Route and the rest) must be resolvable by the given Moshi,
 * because all adapters are requested eagerly here and a failed lookup throws during construction.
 */
public class DataJsonAdapter(moshi: Moshi) : JsonAdapter<Data>() {
    /**
     * Order matters: selectName returns a key's position in this list, and fromJson uses that
     * position both as its when branch and as the mask bit to clear, so inserting a key here
     * shifts every later branch, bit and constructor argument.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("airline_booking_number",
        "booking_number", "brand_name", "client_fee", "config_id", "config_name", "fare",
        "fare_rules", "fees", "has_branded_tariffs", "included", "key", "meta", "order_id",
        "partner_currency", "partner_fees", "passengers", "provider", "ratehold", "rec_id",
        "routes", "supplier_currency", "ticketing_time_limit", "timelimit", "total_price",
        "validating_supplier"
    )


    /**
     * One adapter serves all twelve String properties; the last argument only names a field for
     * Moshi's lookup error messages, which is why it mentions just the first user.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(),
        "airlineBookingNumber"
    )

    private val clientFeeAdapter: JsonAdapter<ClientFee?> =
        moshi.adapter(ClientFee::class.java, emptySet(), "clientFee")

    /**
     * javaObjectType asks for the boxed Integer type that matches Int?, the same boxed type the
     * constructor lookup below uses; configId and ticketingTimeLimit both read through this
     * adapter.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "configId"
    )

    private val fareAdapter: JsonAdapter<Fare?> = moshi.adapter(Fare::class.java, emptySet(), "fare")

    /**
     * The element type is passed via Types.newParameterizedType because List::class.java alone
     * erases it, and elements would then not be read as FareRule.
     */
    private val fareRulesAdapter: JsonAdapter<List<FareRule>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
        FareRule::class.java), emptySet(), "fareRules"
    )

    private val feesAdapter: JsonAdapter<Fees?> = moshi.adapter(Fees::class.java, emptySet(), "fees")

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "hasBrandedTariffs"
    )

    private val includedAdapter: JsonAdapter<Included?> =
        moshi.adapter(Included::class.java, emptySet(), "included")

    private val metaAdapter: JsonAdapter<Meta?> = moshi.adapter(Meta::class.java, emptySet(), "meta")

    private val partnerFeesAdapter: JsonAdapter<PartnerFees?> =
        moshi.adapter(PartnerFees::class.java, emptySet(), "partnerFees")

    private val passengersAdapter: JsonAdapter<List<Passenger>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Passenger::class.java), emptySet(), "passengers")

    private val rateholdAdapter: JsonAdapter<RateholdX?> =
        moshi.adapter(RateholdX::class.java, emptySet(), "ratehold")

    private val routesAdapter: JsonAdapter<List<Route>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Route::class.java), emptySet(), "routes")

    private val totalPriceAdapter: JsonAdapter<TotalPriceX?> =
        moshi.adapter(TotalPriceX::class.java, emptySet(), "totalPrice")

    override fun toString(): String = "GeneratedJsonAdapter(Data)"

    @Volatile
    private var constructorCache: Constructor<Data>? = null
    /**
     * Reads one JSON object; beginObject throws a JsonDataException if the next token is not an
     * object, and each nested value is parsed by its adapter as its key is met.
     */
    override fun fromJson(reader: JsonReader): Data {
        reader.beginObject()
        // These start as null, but null cannot tell a missing key from an explicit JSON null, so
        // presence is tracked separately in mask0.
        var airlineBookingNumber: String? = null
        var bookingNumber: String? = null
        var brandName: String? = null
        var clientFee: ClientFee? = null
        var configId: Int? = null
        var configName: String? = null
        var fare: Fare? = null
        var fareRules: List<FareRule>? = null
        var fees: Fees? = null
        var hasBrandedTariffs: Boolean? = null
        var included: Included? = null
        var key: String? = null
        var meta: Meta? = null
        var orderId: String? = null
        var partnerCurrency: String? = null
        var partnerFees: PartnerFees? = null
        var passengers: List<Passenger>? = null
        var provider: String? = null
        var ratehold: RateholdX? = null
        var recId: String? = null
        var routes: List<Route>? = null
        var supplierCurrency: String? = null
        var ticketingTimeLimit: Int? = null
        var timelimit: String? = null
        var totalPrice: TotalPriceX? = null
        var validatingSupplier: String? = null
        // -1 sets all 32 bits; bit i stands for options index i and stays set while that key is
        // unseen. Bits 26 to 31 match no key and are never cleared.
        var mask0 = -1
        while (reader.hasNext()) {
            // selectName returns the options index of the next key, or -1 for an unknown one. A
            // key repeated in the input overwrites the earlier value, and its bit, already clear,
            // stays clear.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and the value of an unknown key are consumed, including any
                    // nested object or array, so the reader lands on the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // Each branch clears its bit whatever the adapter returned, so a JSON null
                    // here yields a null property rather than the declared default; 0xfffffffe
                    // clears bit 0.
                    airlineBookingNumber = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    bookingNumber = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    brandName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    clientFee = clientFeeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    configId = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    configName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                6 -> {
                    fare = fareAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }

                7 -> {
                    fareRules = fareRulesAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }

                8 -> {
                    fees = feesAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }

                9 -> {
                    hasBrandedTariffs = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }

                10 -> {
                    included = includedAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }

                11 -> {
                    key = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }

                12 -> {
                    meta = metaAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }

                13 -> {
                    orderId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }

                14 -> {
                    partnerCurrency = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }

                15 -> {
                    partnerFees = partnerFeesAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }

                16 -> {
                    passengers = passengersAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }

                17 -> {
                    provider = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }

                18 -> {
                    ratehold = rateholdAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }

                19 -> {
                    recId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }

                20 -> {
                    routes = routesAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }

                21 -> {
                    supplierCurrency = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }

                22 -> {
                    ticketingTimeLimit = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffbfffff.toInt()
                }

                23 -> {
                    timelimit = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xff7fffff.toInt()
                }

                24 -> {
                    totalPrice = totalPriceAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfeffffff.toInt()
                }

                25 -> {
                    validatingSupplier = stringAdapter.fromJson(reader)
                    // Index 25 clears bit 25, the last key; another property would take index 26
                    // and bit 26, which would change the full-mask constant checked below.
                    mask0 = mask0 and 0xfdffffff.toInt()
                }
            }
        }
        // Consumes the closing brace, after which the mask picks the constructor. With all 26 keys
        // seen, only bits 26 to 31 remain, giving 0xfc000000; if only fare was missing, bit 6 also
        // remains, giving 0xfc000040 and the else branch.
        reader.endObject()
        // All 26 fields present: call the primary constructor directly
        if (mask0 == 0xfc000000.toInt()) {
            // Values pass exactly as read, so any key sent as JSON null becomes null in the
            // result.
            return Data(
                airlineBookingNumber = airlineBookingNumber,
                bookingNumber = bookingNumber,
                brandName = brandName,
                clientFee = clientFee,
                configId = configId,
                configName = configName,
                fare = fare,
                fareRules = fareRules,
                fees = fees,
                hasBrandedTariffs = hasBrandedTariffs,
                included = included,
                key = key,
                meta = meta,
                orderId = orderId,
                partnerCurrency = partnerCurrency,
                partnerFees = partnerFees,
                passengers = passengers,
                provider = provider,
                ratehold = ratehold,
                recId = recId,
                routes = routes,
                supplierCurrency = supplierCurrency,
                ticketingTimeLimit = ticketingTimeLimit,
                timelimit = timelimit,
                totalPrice = totalPrice,
                validatingSupplier = validatingSupplier
            )
        } else {
            // Missing fields keep their bits set, so the defaults constructor fills them in
            @Suppress("UNCHECKED_CAST")
            var localConstructor = constructorCache
            if (localConstructor == null) {
                // The parameter list must mirror Data's constructor: the 26 property types in
                // declaration order, with boxed Integer and Boolean for Int? and Boolean? and
                // erased List for the three lists, then a primitive int mask and Kotlin's
                // DefaultConstructorMarker. Any mismatch makes getDeclaredConstructor throw
                // NoSuchMethodException.
                localConstructor = Data::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    ClientFee::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    Fare::class.java,
                    List::class.java,
                    Fees::class.java,
                    Boolean::class.javaObjectType,
                    Included::class.java,
                    String::class.java,
                    Meta::class.java,
                    String::class.java,
                    String::class.java,
                    PartnerFees::class.java,
                    List::class.java,
                    String::class.java,
                    RateholdX::class.java,
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    TotalPriceX::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                // The cache is written only after a successful lookup, so a failed lookup is tried
                // again on the next call.
                this.constructorCache = localConstructor
            }
            // Arguments follow the same order; mask0 tells Kotlin which parameters to replace with
            // defaults, one Int covering up to 32 parameters, and the trailing null fills the
            // marker slot. Reflection errors from newInstance propagate to the caller.
            return localConstructor.newInstance(
                airlineBookingNumber,
                bookingNumber,
                brandName,
                clientFee,
                configId,
                configName,
                fare,
                fareRules,
                fees,
                hasBrandedTariffs,
                included,
                key,
                meta,
                orderId,
                partnerCurrency,
                partnerFees,
                passengers,
                provider,
                ratehold,
                recId,
                routes,
                supplierCurrency,
                ticketingTimeLimit,
                timelimit,
                totalPrice,
                validatingSupplier,
                mask0,
                null
            )
        }
    }

    /**
     * Writes the whole object in the fixed options order, emitting all 26 keys even when a
     * property still holds its default.
     */
    override fun toJson(writer: JsonWriter, value_: Data?) {
        // Only the Data value itself is checked here; null properties inside it are handed to
        // their adapters unchanged.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        val data = value_
        writer.beginObject()
        writer.name("airline_booking_number")
        stringAdapter.toJson(writer, data.airlineBookingNumber)
        writer.name("booking_number")
        stringAdapter.toJson(writer, data.bookingNumber)
        writer.name("brand_name")
        stringAdapter.toJson(writer, data.brandName)
        writer.name("client_fee")
        clientFeeAdapter.toJson(writer, data.clientFee)
        writer.name("config_id")
        integerAdapter.toJson(writer, data.configId)
        writer.name("config_name")
        stringAdapter.toJson(writer, data.configName)
        writer.name("fare")
        fareAdapter.toJson(writer, data.fare)
        writer.name("fare_rules")
        fareRulesAdapter.toJson(writer, data.fareRules)
        writer.name("fees")
        feesAdapter.toJson(writer, data.fees)
        writer.name("has_branded_tariffs")
        booleanAdapter.toJson(writer, data.hasBrandedTariffs)
        writer.name("included")
        includedAdapter.toJson(writer, data.included)
        writer.name("key")
        stringAdapter.toJson(writer, data.key)
        writer.name("meta")
        metaAdapter.toJson(writer, data.meta)
        writer.name("order_id")
        stringAdapter.toJson(writer, data.orderId)
        writer.name("partner_currency")
        stringAdapter.toJson(writer, data.partnerCurrency)
        writer.name("partner_fees")
        partnerFeesAdapter.toJson(writer, data.partnerFees)
        writer.name("passengers")
        passengersAdapter.toJson(writer, data.passengers)
        writer.name("provider")
        stringAdapter.toJson(writer, data.provider)
        writer.name("ratehold")
        rateholdAdapter.toJson(writer, data.ratehold)
        writer.name("rec_id")
        stringAdapter.toJson(writer, data.recId)
        writer.name("routes")
        routesAdapter.toJson(writer, data.routes)
        writer.name("supplier_currency")
        stringAdapter.toJson(writer, data.supplierCurrency)
        writer.name("ticketing_time_limit")
        integerAdapter.toJson(writer, data.ticketingTimeLimit)
        writer.name("timelimit")
        stringAdapter.toJson(writer, data.timelimit)
        writer.name("total_price")
        totalPriceAdapter.toJson(writer, data.totalPrice)
        writer.name("validating_supplier")
        stringAdapter.toJson(writer, data.validatingSupplier)
        writer.endObject()
    }
}
