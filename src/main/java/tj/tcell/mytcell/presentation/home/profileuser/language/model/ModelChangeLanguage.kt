/*
 * Holds a language-change response whose four fields are all nullable, so err_code, err_msg,
 * o_exit_location_id or o_responce_id may each be absent or null.
 */
package tj.tcell.mytcell.presentation.home.profileuser.language.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelChangeLanguage (
        @Json(name = "err_code")
        val errCode: Int?,
        @Json(name = "err_msg")
        val errMsg: String?,
        @Json(name = "o_exit_location_id")
        val oExitLocationId: String?,
        @Json(name = "o_responce_id")
        val oResponceId: Double?
)
