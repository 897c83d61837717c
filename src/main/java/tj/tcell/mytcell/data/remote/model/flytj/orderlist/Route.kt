/*
 * Holds one route of an order, mapping each snake_case JSON key through @Json onto a nullable
 * property that RouteJsonAdapter reads and writes.
 */
package tj.tcell.mytcell.data.remote.model.flytj.orderlist

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Defaults such as an empty string, 0 or an empty list apply only when the key is absent from the
 * JSON; a key present with null stays null.
 */
@JsonClass(generateAdapter = true)
data class Route(
    @Json(name = "arrival_airport_code")
    val arrivalAirportCode: String? = "",

    @Json(name = "arrival_at")
    val arrivalAt: String? = "",

    @Json(name = "booking_id")
    val bookingId: Int? = 0,

    @Json(name = "created_at")
    val createdAt: String? = "",

    @Json(name = "departure_airport_code")
    val departureAirportCode: String? = "",

    @Json(name = "departure_at")
    val departureAt: String? = "",

    @Json(name = "id")
    val id: Int? = 0,

    @Json(name = "route_number")
    val routeNumber: Int? = 0,

    @Json(name = "segments")
    val segments: List<Segment>? = listOf(),

    @Json(name = "travel_time")
    val travelTime: String? = "",

    @Json(name = "updated_at")
    val updatedAt: String? = "",
)
