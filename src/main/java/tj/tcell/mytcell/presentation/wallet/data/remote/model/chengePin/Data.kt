/*
 * Moshi-mapped object with one non-null status string that defaults to empty.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.chengePin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Data(
    @Json(name = "status")
    val status: String = ""
)
