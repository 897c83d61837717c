/*
 * Wrapper holding the list of services under a required services key.
 */
package tj.tcell.wallet.data.remote.model.services

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Response(
    @Json(name = "services")
    val services: List<Service>
)
