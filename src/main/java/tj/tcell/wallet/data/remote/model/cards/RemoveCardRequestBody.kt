/*
 * Carries the language id, token, msisdn, code and card id sent in a remove-card request.
 */
package tj.tcell.wallet.data.remote.model.cards

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoveCardRequestBody(
    @Json(name = "lang_id")
    val langId: Int,
    val token: String,
    val msisdn: String,
    val code: String,
    @Json(name = "card_id")
    val cardId: Int,
)
