/*
 * JSON body holding one integer id, sent under the key "tp_id".
 */
package tj.tcell.mytcell.data.remote.model.teznet.teznetChangeTrpl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChangeTeznetTrplBody(
    @Json(name = "tp_id")
    val tpId: Int = 0
)
