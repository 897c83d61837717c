/*
 * Holds a package response made of a balance, the package lists and a result, all three required.
 */
package tj.tcell.mytcell.data.remote.addpackage

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddPackageModel(
    @Json(name = "balance") val balance: Balance,
    @Json(name = "list") val list: Liste,
    @Json(name = "result") val result: Result
)
