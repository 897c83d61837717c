/*
 * Holds the fields decoded from the subs_info JSON object, mapping each snake_case key such as
 * user_img to a non-null camelCase property.
 */
package tj.tcell.mytcell.presentation.wallet.remote.model.main

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubsInfo(
    @Json(name = "account_status")
    val accountStatus: Int,
    @Json(name = "account_status_text")
    val accountStatusText: String,
    @Json(name = "phone")
    val phone: String,
    @Json(name = "user_img")
    val userImg: String,
    @Json(name = "user_name")
    val userName: String
) {
}
