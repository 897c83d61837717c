/*
 * Holds one record of seven optional JSON fields. Strings default to empty and the two Int fields
 * default to zero when their keys are missing from the input.
 */
package tj.tcell.mytcell.data.remote.detalization

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class History(
        @Json(name = "comment") val comment: String? = "",
        @Json(name = "createdDate") val createdDate: String? = "",
        @Json(name = "groupID") val groupID: Int? = 0,
        @Json(name = "msisdn") val msisdn: String? = "",
        @Json(name = "path") val path: String? = "",
        @Json(name = "period") val period: String? = "",
        @Json(name = "price") val price: Int? = 0
)
