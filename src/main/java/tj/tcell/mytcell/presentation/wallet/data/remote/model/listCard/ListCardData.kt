/*
 * Holds a card-list response: the cards, a numeric result code and its description, each with a
 * non-null default for when its key is absent.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.listCard

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ListCardData(
    @Json(name = "Cards")
    val cards: List<Card> = listOf(),
    @Json(name = "ResultCode")
    val resultCode: Int = 0,
    @Json(name = "ResultDescription")
    val resultDescription: String = ""
)
