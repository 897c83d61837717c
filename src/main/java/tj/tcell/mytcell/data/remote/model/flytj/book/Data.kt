/*
 * Declares an immutable Moshi model whose 26 properties map snake_case JSON keys to Kotlin names
 * through @Json, with nested objects and lists typed by sibling model classes. Every property is
 * nullable yet has a non-null default, so a key absent from the input gets an empty string, 0,
 * false, an empty list or a freshly built nested object, while a key sent as JSON null stays null.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Code generation is on, so DataJsonAdapter parses this class and applies the defaults above by
 * calling Kotlin's defaults constructor with a bitmask of the keys it did not see.
 */
@JsonClass(generateAdapter = true)
data class Data(
    @Json(name = "airline_booking_number")
    val airlineBookingNumber: String? = "",
    @Json(name = "booking_number")
    val bookingNumber: String? = "",
    @Json(name = "brand_name")
    val brandName: String? = "",
    @Json(name = "client_fee")
    val clientFee: ClientFee? = ClientFee(),
    @Json(name = "config_id")
    val configId: Int? = 0,
    @Json(name = "config_name")
    val configName: String? = "",
    @Json(name = "fare")
    val fare: Fare? = Fare(),
    @Json(name = "fare_rules")
    val fareRules: List<FareRule>? = listOf(),
    @Json(name = "fees")
    val fees: Fees? = Fees(),
    @Json(name = "has_branded_tariffs")
    val hasBrandedTariffs: Boolean? = false,
    @Json(name = "included")
    val included: Included? = Included(),
    @Json(name = "key")
    val key: String? = "",
    @Json(name = "meta")
    val meta: Meta? = Meta(),
    @Json(name = "order_id")
    val orderId: String? = "",
    @Json(name = "partner_currency")
    val partnerCurrency: String? = "",
    @Json(name = "partner_fees")
    val partnerFees: PartnerFees? = PartnerFees(),
    @Json(name = "passengers")
    val passengers: List<Passenger>? = listOf(),
    @Json(name = "provider")
    val provider: String? = "",
    @Json(name = "ratehold")
    val ratehold: RateholdX? = RateholdX(),
    @Json(name = "rec_id")
    val recId: String? = "",
    @Json(name = "routes")
    val routes: List<Route>? = listOf(),
    @Json(name = "supplier_currency")
    val supplierCurrency: String? = "",
    @Json(name = "ticketing_time_limit")
    val ticketingTimeLimit: Int? = 0,
    @Json(name = "timelimit")
    val timelimit: String? = "",
    @Json(name = "total_price")
    val totalPrice: TotalPriceX? = TotalPriceX(),
    @Json(name = "validating_supplier")
    val validatingSupplier: String? = ""
)
