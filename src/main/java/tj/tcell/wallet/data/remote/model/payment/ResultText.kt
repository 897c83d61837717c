/*
 * Holds a payment result read from JSON by Moshi. Each field is private and is read through a
 * read-only getter. Every field except the params list has a default that is used when its key is
 * missing.
 */
package tj.tcell.wallet.data.remote.model.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResultText(
    @Json(name = "PCResultCode")
    private val pCResultCode: Int? = 0,
    @Json(name = "Params")
    private val params: List<Params>?,
    @Json(name = "ResultCode")
    private val resultCode: Int?= 1,
    @Json(name = "ResultDescription")
    private val resultDescription: String? = "",
    @Json(name = "CreationDate")
    private val creationDate: String = ""
) {
    val pCResultCodeAlias get() = pCResultCode
    val paramsList get() = params
    val resultCodeValue get() = resultCode
    val resultDescriptionValue get() = resultDescription
    val creationDateAlias get() = creationDate
}
