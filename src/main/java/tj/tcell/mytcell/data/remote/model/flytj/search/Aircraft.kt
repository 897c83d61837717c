/*
 * Holds one X739 under JSON key "739", defaulting to X739().
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Aircraft(
    @Json(name = "739") val x739: X739? = X739()
)
