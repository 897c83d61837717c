/*
 * Models the nested result object: four properties mapped by @Json to capitalised keys, each
 * defaulting to an empty string or zero.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.qrPaymentCreate

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResultText(
    @Json(name = "CreationDate")
    val creationDate: String = "",

    @Json(name = "OperationId")
    val operationId: Int = 0,

    @Json(name = "ResultCode")
    val resultCode: Int = 0,

    @Json(name = "ResultDescription")
    val resultDescription: String = ""
)
