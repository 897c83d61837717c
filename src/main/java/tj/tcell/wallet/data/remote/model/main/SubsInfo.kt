/*
 * Holds an account status code and its text, plus phone, user image and user name strings, each
 * read from the snake_case key beside it, and none nullable.
 */
package tj.tcell.wallet.data.remote.model.main

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SubsInfo(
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
)
