/*
 * Holds a nullable balance and quota read from the JSON keys balance and quota, each defaulting to
 * 0.0.
 */
package tj.tcell.mytcell.data.remote.model.balance

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserBalanceModel(
    @Json(name = "balance") val balance: Double? = 0.0,
    @Json(name = "quota") val quota: Double? = 0.0
)
