/*
 * Holds a nullable card list, result code and result description, each defaulting to empty or zero
 * when its JSON key is absent.
 */
package tj.tcell.wallet.data.remote.model.cards

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoveCardModel(

    @Json(name = "Cards")
    val cards: List<Card>? = listOf(),
    @Json(name = "ResultCode")
    val resultCode: Int? = 0,
    @Json(name = "ResultDescription")
    val resultDescription: String? = ""
)
