/*
 * Wraps the list of tariff plans under the key trpl, which is empty when absent.
 */
package tj.tcell.mytcell.data.remote.model.userTrplList

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserTarifListData(
    @Json(name = "trpl") val trpl: List<Trpl> = emptyList()
)
