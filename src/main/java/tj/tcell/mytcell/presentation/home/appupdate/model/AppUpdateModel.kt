/*
 * Holds the value of the JSON key "blocker", defaulting to an empty Blocker() when absent.
 */
package tj.tcell.mytcell.presentation.home.appupdate.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppUpdateModel(
    @Json(name = "blocker")
    val blocker: Blocker = Blocker()
)
