/*
 * Request body that sends the inn value under the JSON key TaxId.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.checkInn

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckInnBody(
    @Json(name = "TaxId")
    val inn: String = ""
)
