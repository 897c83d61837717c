/*
 * Holds two required integers, count and status, read from JSON keys of the same names.
 */
package tj.tcell.wallet.data.remote.model.main

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Notification(
    @Json(name = "count")
    val count: Int,
    @Json(name = "status")
    val status: Int
)
