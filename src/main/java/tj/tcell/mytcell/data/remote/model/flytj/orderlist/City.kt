/*
 * Holds one nullable entry per JSON key BAK, DXB, DYU, MOW, SVX and UFA. A missing key yields a
 * freshly constructed default instance rather than null.
 */
package tj.tcell.mytcell.data.remote.model.flytj.orderlist

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class City(
    @param:Json(name = "BAK") val bAK: BAK? = BAK(),
    @param:Json(name = "DXB") val dXB: DXBX? = DXBX(),
    @param:Json(name = "DYU") val dYU: DYUX? = DYUX(),
    @param:Json(name = "MOW") val mOW: MOW? = MOW(),
    @param:Json(name = "SVX") val sVX: SVXX? = SVXX(),
    @param:Json(name = "UFA") val uFA: UFAX? = UFAX()
)
