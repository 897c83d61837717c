/*
 * Holds a list of integer payment values, which defaults to an empty list.
 */
package tj.tcell.mytcell.data.remote.model.temppayment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetTemporaryModel(
    @Json(name = "paymentVals") val paymentVals: List<Int>? = listOf()
)
