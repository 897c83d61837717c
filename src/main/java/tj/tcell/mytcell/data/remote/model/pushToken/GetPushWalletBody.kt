/*
 * Pairs a required msisdn with a token read and written under the JSON key fcm_token.
 */
package tj.tcell.mytcell.data.remote.model.pushToken

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetPushWalletBody(
    @Json(name = "msisdn")
    val msisdn: String,
    @Json(name = "fcm_token")
    val pushToken: String
)
