/*
 * Balance reply read from the JSON keys balance and err_code; an absent key defaults to an empty
 * string or zero.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.checkBalance

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckBalanceData(
    @Json(name = "balance")
    val balance: String = "",
    @Json(name = "err_code")
    val errCode: Int = 0
)
