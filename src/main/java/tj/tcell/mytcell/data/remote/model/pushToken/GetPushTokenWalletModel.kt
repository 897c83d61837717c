/*
 * Holds an id, msisdn and push token, with push_token mapped to pushToken; all nullable, with
 * defaults.
 */
package tj.tcell.mytcell.data.remote.model.pushToken

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetPushTokenWalletModel(
    @Json(name = "id")
    val id: Int? = 0,
    @Json(name = "msisdn")
    val msisdn: String? = "",
    @Json(name = "push_token")
    val pushToken: String? = ""
)
