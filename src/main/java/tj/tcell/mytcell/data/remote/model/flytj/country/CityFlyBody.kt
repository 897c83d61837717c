/*
 * Carries a language, a limit, a value string and company_req_id for JSON; absent strings default
 * to empty and absent numbers to 0.
 */
package tj.tcell.mytcell.data.remote.model.flytj.country

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CityFlyBody(
    @Json(name = "language")
    val language: String? = "",
    @Json(name = "limit")
    val limit: Int? = 0,
    @Json(name = "value")
    val value: String? = "",
    @Json(name = "company_req_id")
    val companyReqId: Int? = 0
)
