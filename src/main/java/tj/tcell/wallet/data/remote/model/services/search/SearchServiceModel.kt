/*
 * Wraps a service search response: result code, description and the list of matching services.
 */
package tj.tcell.wallet.data.remote.model.services.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass


/**
 * The service list is non-nullable, so a missing key gives an empty list while an explicit JSON
 * null makes decoding throw.
 */
@JsonClass(generateAdapter = true)
data class SearchServiceModel(
    @Json(name = "ResultCode") val resultCode: Int? = 0,
    @Json(name = "ResultDescription") val resultDescription: String? = "",
    @Json(name = "Service") val service: List<Service> = emptyList(),
)
