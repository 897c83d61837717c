/*
 * Models one flight between two airports, with its airline code, a days-of-week string and an id;
 * each field defaults to an empty string or zero when absent.
 */
package tj.tcell.mytcell.data.remote.model.flytj.popularDestination

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Flight(
    @Json(name = "air_company_code") val airCompanyCode: String = "",
    @Json(name = "arr_airport") val arrAirport: String = "",
    @Json(name = "days_of_week") val daysOfWeek: String = "",
    @Json(name = "dep_airport") val depAirport: String = "",
    @Json(name = "id") val id: Int = 0
)
