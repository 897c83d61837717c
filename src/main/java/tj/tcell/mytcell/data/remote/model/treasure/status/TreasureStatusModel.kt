/*
 * Groups a Resp, one SundukDetail and a list of SundukHistory entries, and gives absent keys a
 * default-built object or an empty list.
 */
package tj.tcell.mytcell.data.remote.model.treasure.status

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TreasureStatusModel(
    @Json(name = "resp")
    val resp: Resp? = Resp(),
    @Json(name = "sundukDetail")
    val sundukDetail: SundukDetail? = SundukDetail(),
    @Json(name = "sundukHistory")
    val sundukHistory: List<SundukHistory>? = listOf()
)
