/*
 * Holds application state fields read from JSON; each field is nullable and defaults to 0 or an
 * empty string.
 */
package tj.tcell.wallet.data.remote.model.walletinfo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApplicationInfo(

    @param:Json(name = "ApplicationState")
    val applicationState: Int? = 0,

    @param:Json(name = "ApplicationStateDesc")
    val applicationStateDesc: String? = "",

    @param:Json(name = "Comment")
    val comment: String? = ""

)
