/*
 * Holds an application's numeric state, its text description and a comment read from wallet JSON,
 * each defaulting to zero or empty.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.walletInfo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApplicationInformation(
    @Json(name = "ApplicationState")
    val applicationState: Int = 0,
    @Json(name = "ApplicationStateDesc")
    val applicationStateDesc: String = "",
    @Json(name = "Comment")
    val comment: String = ""
)
