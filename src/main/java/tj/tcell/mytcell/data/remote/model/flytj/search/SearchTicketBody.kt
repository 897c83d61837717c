/*
 * SearchTicketBody is a Moshi-mapped value whose properties map snake_case JSON keys; it holds
 * cabin, flight type, language, passengers and a list of Route entries, each nullable and
 * defaulted.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchTicketBody(
    @Json(name = "cabin")
    val cabin: String? = "",
    @Json(name = "company_req_id")
    val companyReqId: Int? = 0,
    @Json(name = "flight_type")
    val flightType: String? = "",
    @Json(name = "language")
    val language: String? = "",
    @Json(name = "passengers")
    val passengers: Passengers? = Passengers(),
    @Json(name = "routes")
    val routes: List<Route>? = listOf()
)
