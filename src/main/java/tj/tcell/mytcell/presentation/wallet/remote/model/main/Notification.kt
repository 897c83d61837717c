/*
 * Holds a notification count and status, both required integers in JSON.
 */
package tj.tcell.mytcell.presentation.wallet.remote.model.main

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Notification(
    @param:Json(name = "count") val count: Int,
    @param:Json(name = "status") val status: Int
)
