/*
 * Maps one JSON object with eighteen snake_case keys to nullable properties. When a key is absent,
 * the property defaults to an empty string, zero, false, an empty list, or a new Arrival,
 * Departure or ServiceClass.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * codeShare and techStops are typed Any, so Moshi decodes their contents into generic maps, lists,
 * strings, numbers or booleans. The default for codeShare is a bare Object instance, not null.
 */
@JsonClass(generateAdapter = true)
data class Segment(
    @Json(name = "aircraft")
    val aircraft: String? = "",
    @Json(name = "arrival")
    val arrival: Arrival? = Arrival(),
    @Json(name = "baggage")
    val baggage: String? = "",
    @Json(name = "carrier_number")
    val carrierNumber: String? = "",
    @Json(name = "code_share")
    val codeShare: Any? = Any(),
    @Json(name = "departure")
    val departure: Departure? = Departure(),
    @Json(name = "duration")
    val duration: Int? = 0,
    @Json(name = "fare_code")
    val fareCode: String? = "",
    @Json(name = "free_seats")
    val freeSeats: Int? = 0,
    @Json(name = "hand_luggage")
    val handLuggage: String? = "",
    @Json(name = "hand_luggage_weight")
    val handLuggageWeight: String? = "",
    @Json(name = "index")
    val index: Int? = 0,
    @Json(name = "is_change")
    val isChange: Boolean? = false,
    @Json(name = "is_charter")
    val isCharter: Boolean? = false,
    @Json(name = "is_refund")
    val isRefund: Boolean? = false,
    @Json(name = "operation_supplier")
    val operationSupplier: String? = "",
    @Json(name = "service_class")
    val serviceClass: ServiceClass? = ServiceClass(),
    @Json(name = "tech_stops")
    val techStops: List<Any?>? = listOf()
)
