/*
 * Holds fifteen nullable JSON properties, each mapped from a snake_case key by @Json, and asks
 * Moshi codegen to generate its adapter.
 */
package tj.tcell.mytcell.data.remote.model.flytj.orderlist

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The defaults apply only when a key is absent from the JSON: strings become empty, numbers become
 * 0 and arrivalTime becomes a fresh Any(). A key sent as null keeps null.
 */
@JsonClass(generateAdapter = true)
data class Segment(
    @Json(name = "aircraft")
    val aircraft: String? = "",
    @Json(name = "airline_code")
    val airlineCode: String? = "",
    @Json(name = "arrival_airport_code")
    val arrivalAirportCode: String? = "",
    @Json(name = "arrival_at")
    val arrivalAt: String? = "",
    @Json(name = "arrival_time")
    val arrivalTime: Any? = Any(),
    @Json(name = "class_number")
    val classNumber: String? = "",
    @Json(name = "created_at")
    val createdAt: String? = "",
    @Json(name = "departure_airport_code")
    val departureAirportCode: String? = "",
    @Json(name = "departure_at")
    val departureAt: String? = "",
    @Json(name = "flight_number")
    val flightNumber: String? = "",
    @Json(name = "id")
    val id: Int? = 0,
    @Json(name = "route_id")
    val routeId: Int? = 0,
    @Json(name = "segment_number")
    val segmentNumber: Int? = 0,
    @Json(name = "travel_time")
    val travelTime: String? = "",
    @Json(name = "updated_at")
    val updatedAt: String? = ""
)
