/*
 * Holds a push-token record read from JSON with id, msisdn and push_token, each nullable with a
 * default and read only through getters.
 */
package tj.tcell.wallet.data.remote.model.push

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetPushTokenWalletModel(
    @Json(name = "id")
    private val id: Int? = 0,
    @Json(name = "msisdn")
    private val msisdn: String? = "",
    @Json(name = "push_token")
    private val pushToken: String? = ""
)
{
    val idAlias get() = id
    val msisdnAlias get() = msisdn
    val pushTokenAlias get() = pushToken
}
