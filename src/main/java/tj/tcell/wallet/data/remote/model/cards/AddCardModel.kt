/*
 * Carries five values read from a JSON object with capitalised keys; each is nullable and becomes
 * an empty string or zero when its key is absent.
 */
package tj.tcell.wallet.data.remote.model.cards

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddCardModel(
    @Json(name = "ConfirmUrl")
    val confirmUrl: String? = "",
    @Json(name = "OperationDate")
    val operationDate: String? = "",
    @Json(name = "OperationId")
    val operationId: Int? = 0,
    @Json(name = "ResultCode")
    val resultCode: Int? = 0,
    @Json(name = "ResultDescription")
    val resultDescription: String? = ""
)
