/*
 * Carries four nullable values mapped to the JSON keys company_req_id, language, limit and value,
 * defaulting to 0 or an empty string.
 */
package tj.tcell.mytcell.data.remote.model.flytj.cities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FlyCitiesBody(
    @Json(name = "company_req_id")
    val companyReqId: Int? = 0,
    @Json(name = "language")
    val language: String? = "",
    @Json(name = "limit")
    val limit: Int? = 0,
    @Json(name = "value")
    val value: String? = ""
)
