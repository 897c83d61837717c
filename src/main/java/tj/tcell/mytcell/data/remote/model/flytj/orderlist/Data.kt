/*
 * Holds one order record: booking and order identifiers and statuses, payer contacts, price and
 * currency, fare rules, several time strings, and nested passenger and route lists.
 */
package tj.tcell.mytcell.data.remote.model.flytj.orderlist

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is nullable and has a default of "", 0 or an empty list. Under Moshi's defaults
 * handling, as in the adapters above, an absent key takes that default but a key sent as null
 * leaves the property null, so readers still need null checks. Price and time values stay as
 * unparsed Strings.
 */
@JsonClass(generateAdapter = true)
data class Data(
    @Json(name = "airline_booking_number") val airlineBookingNumber: String? = "",
    @Json(name = "airline_code") val airlineCode: String? = "",
    @Json(name = "booking_number") val bookingNumber: String? = "",
    @Json(name = "booking_status") val bookingStatus: String? = "",
    @Json(name = "client_id") val clientId: Int? = 0,
    @Json(name = "company_req_id") val companyReqId: Int? = 0,
    @Json(name = "created_at") val createdAt: String? = "",
    @Json(name = "currency") val currency: String? = "",
    @Json(name = "fare_rules") val fareRules: String? = "",
    @Json(name = "id") val id: Int? = 0,
    @Json(name = "key") val key: String? = "",
    @Json(name = "order_id") val orderId: String? = "",
    @Json(name = "order_status") val orderStatus: String? = "",
    @Json(name = "passengers") val passengers: List<Passenger>? = emptyList(),
    @Json(name = "payer_email") val payerEmail: String? = "",
    @Json(name = "payer_phone") val payerPhone: String? = "",
    @Json(name = "price") val price: String? = "",
    @Json(name = "routes") val routes: List<Route>? = emptyList(),
    @Json(name = "session_id") val sessionId: String? = "",
    @Json(name = "status_at") val statusAt: String? = "",
    @Json(name = "timelimit") val timelimit: String? = "",
    @Json(name = "timestamp") val timestamp: String? = "",
    @Json(name = "updated_at") val updatedAt: String? = "",
)
