/*
 * Holds the cards-list response: the cards, a result code and a description. Each is nullable and
 * has a default that applies when its key is absent.
 */
package tj.tcell.wallet.data.remote.model.cards

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetCardsModel(
    @Json(name = "Cards")
    val cards: List<Card>? = listOf(),
    @Json(name = "ResultCode")
    val resultCode: Int? = 0,
    @Json(name = "ResultDescription")
    val resultDescription: String? = ""
)
