/*
 * Holds message and status strings plus a nested Response, each mapped from the same-named JSON
 * key and each declared non-null.
 */
package tj.tcell.wallet.data.remote.model.main

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletMainPageModel(
    @Json(name = "message")
    val message: String,
    @Json(name = "response")
    val response: Response,
    @Json(name = "status")
    val status: String
)
