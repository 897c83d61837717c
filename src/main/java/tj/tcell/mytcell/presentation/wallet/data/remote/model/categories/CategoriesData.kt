/*
 * Holds a categories response: a list of Reference entries plus a result code and description,
 * each defaulting when absent.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.categories

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoriesData(
    @Json(name = "Reference") val reference: List<Reference> = emptyList(),
    @Json(name = "ResultCode") val resultCode: Int = 0,
    @Json(name = "ResultDescription") val resultDescription: String = ""
)
