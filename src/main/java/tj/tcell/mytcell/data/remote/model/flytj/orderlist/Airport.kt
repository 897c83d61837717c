/*
 * Holds nine nullable nested values, each under an upper-case JSON key given by @Json. Each
 * defaults to a fresh instance of its own type when no argument is passed, and @JsonClass lets
 * Moshi find AirportJsonAdapter.
 */
package tj.tcell.mytcell.data.remote.model.flytj.orderlist

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Airport(
    @Json(name = "DME") val dME: DME? = DME(),
    @Json(name = "DXB") val dXB: DXB? = DXB(),
    @Json(name = "DYU") val dYU: DYU? = DYU(),
    @Json(name = "GYD") val gYD: GYD? = GYD(),
    @Json(name = "SVO") val sVO: SVO? = SVO(),
    @Json(name = "SVX") val sVX: SVX? = SVX(),
    @Json(name = "UFA") val uFA: UFA? = UFA(),
    @Json(name = "VKO") val vKO: VKO? = VKO(),
    @Json(name = "ZIA") val zIA: ZIA? = ZIA()
)
