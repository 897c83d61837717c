/*
 * Wraps a nullable list of SessionX that defaults to empty when its key is absent.
 */
package tj.tcell.mytcell.data.remote.model.devices.session

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
data class Session(
    @Json(name = "session")
    val session: List<SessionX>? = listOf()
)
