/*
 * Maps a card JSON object, whose keys are capitalized such as "ExpDate", onto Kotlin properties
 * through a Moshi-generated adapter.
 */
package tj.tcell.wallet.data.remote.model.cards

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An absent key takes its default, such as 0 for Id, while an explicit null stays null because
 * every type is nullable.
 */
@JsonClass(generateAdapter = true)
data class Card(
    @Json(name = "Account")
    val account: Account? = Account(),
    @Json(name = "CVV")
    val cVV: String? = "",
    @Json(name = "ExpDate")
    val expDate: String? = "",
    @Json(name = "ExtId")
    val extId: Int? = 0,
    @Json(name = "Id")
    val id: Int? = 0,
    @Json(name = "Name")
    val name: String? = "",
    @Json(name = "Number")
    val number: String? = "",
    @Json(name = "State")
    val state: Int? = 0,
    @Json(name = "Type")
    val type: Int? = 0
)
