/*
 * Holds three optional nested objects under the JSON keys BAK, DYU and MOW, each defaulting to an
 * empty instance.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class City(
    @Json(name = "BAK")
    val bAK: BAK? = BAK(),
    @Json(name = "DYU")
    val dYU: DYUX? = DYUX(),
    @Json(name = "MOW")
    val mOW: MOW? = MOW()
)
