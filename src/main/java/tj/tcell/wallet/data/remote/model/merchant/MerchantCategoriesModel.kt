/*
 * Wraps a merchant category response: a Reference list plus a result code and description, each
 * empty or zero when absent.
 */
package tj.tcell.wallet.data.remote.model.merchant

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MerchantCategoriesModel(
    @Json(name = "Reference") val reference: List<Reference>? = listOf(),
    @Json(name = "ResultCode") val resultCode: Int? = 0,
    @Json(name = "ResultDescription") val resultDescription: String? = ""
)
