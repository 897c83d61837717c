/*
 * Models one flight entry read from JSON, with each property mapped to a snake_case key. Every
 * property is nullable and has a default, so a key missing from the payload becomes an empty
 * string, 0, false, an empty list or a new nested object, while a key that is present keeps
 * whatever value its adapter reads.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter = true, Moshi uses FlightJsonAdapter for this class. That adapter relies on
 * the constructor defaults below whenever keys are missing.
 */
@JsonClass(generateAdapter = true)
data class Flight(
    @Json(name = "brand_name")
    val brandName: String? = "",
    @Json(name = "cashback")
    val cashback: List<Any>? = listOf(),
    @Json(name = "client_fee")
    val clientFee: ClientFee? = ClientFee(),
    @Json(name = "config_id")
    val configId: Int? = 0,
    @Json(name = "config_name")
    val configName: String? = "",
    @Json(name = "fare")
    val fare: Fare? = Fare(),
    @Json(name = "fees")
    val fees: Fees? = Fees(),
    @Json(name = "has_branded_tariffs")
    val hasBrandedTariffs: Boolean? = false,
    @Json(name = "partner_fees")
    val partnerFees: PartnerFees? = PartnerFees(),
    @Json(name = "price")
    val price: Price? = Price(),
    @Json(name = "provider")
    val provider: String? = "",
    @Json(name = "ratehold")
    val ratehold: Ratehold? = Ratehold(),
    @Json(name = "rec_id")
    val recId: String? = "",
    @Json(name = "routes")
    val routes: List<RouteX?>? = listOf(),
    @Json(name = "supplier_currency")
    val supplierCurrency: String? = "",
    @Json(name = "taxes")
    val taxes: Taxes? = Taxes(),
    @Json(name = "ticketing_time_limit")
    val ticketingTimeLimit: Int? = 0,
    @Json(name = "total_price")
    val totalPrice: TotalPrice? = TotalPrice(),
    @Json(name = "validating_supplier")
    val validatingSupplier: String? = ""
)
