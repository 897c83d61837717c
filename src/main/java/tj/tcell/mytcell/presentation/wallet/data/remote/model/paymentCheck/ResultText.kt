/*
 * Holds the nested result_text payload: @Json maps each JSON key to a property, with absent
 * numeric keys defaulting to 0 and ResultDescription to the empty string.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.paymentCheck

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResultText(
    @Json(name = "PCResultCode")
    val pCResultCode: Int = 0,
    @Json(name = "Params")
    val params: List<Params>?,
    @Json(name = "ResultCode")
    val resultCode: Int = 0,
    @Json(name = "ResultDescription")
    val resultDescription: String = ""
)
