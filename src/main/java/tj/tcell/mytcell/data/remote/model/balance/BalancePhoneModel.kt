/*
 * Holds a nullable balance and error code read from the JSON keys balance and err_code, each
 * defaulting to zero.
 */
package tj.tcell.mytcell.data.remote.model.balance

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BalancePhoneModel(
    @Json(name= "balance")val balance : Double? = 0.0,
    @Json(name= "err_code")val errCode : Int? = 0
)
