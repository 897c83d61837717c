/*
 * Wraps one status string; an absent status key yields an empty string.
 */
package tj.tcell.mytcell.data.remote.model.resetPin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Data(
    @Json(name = "status") val status: String = ""
)
