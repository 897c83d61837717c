/*
 * Object with keys E90 and 752; an absent key gets a newly constructed default instance.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Aircraft(
    @Json(name = "E90") val e90: E90? = E90(),
    @Json(name = "752") val x752: X752? = X752()
)
