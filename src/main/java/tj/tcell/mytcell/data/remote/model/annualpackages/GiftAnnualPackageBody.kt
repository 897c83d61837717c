/*
 * Gift request body with a non-null package id and receiver, defaulting to 0 and empty.
 */
package tj.tcell.mytcell.data.remote.model.annualpackages

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GiftAnnualPackageBody(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "receiver") val receiver: String = ""
)
