/*
 * Holds a request body that pairs an msisdn with a push token, both required non-null strings read
 * through getters.
 */
package tj.tcell.wallet.data.remote.model.push

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetPushWalletBody(
    @Json(name = "msisdn")
    private val msisdn: String,
    @Json(name = "push_token")
    private val pushToken: String
) {
    val msisdnAlias get() = msisdn
    val pushTokenAlias get() = pushToken
}
