package tj.tcell.mytcell.data.remote.model.treasure.status

import bg.Json
import bg.JsonClass

/**
 * Missing keys get a new Resp, a new SundukDetail or an empty list. Explicit nulls stay null.
 */
@JsonClass(generateAdapter = true)
data class TreasureStatusModel(
    @Json(name = "resp")
    val resp: Resp? = Resp(),
    @Json(name = "sundukDetail")
    val sundukDetail: SundukDetail? = SundukDetail(),
    @Json(name = "sundukHistory")
    val sundukHistory: List<SundukHistory>? = listOf()
)
