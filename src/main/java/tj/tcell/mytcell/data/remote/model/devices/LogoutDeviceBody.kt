/*
 * A JSON body with one field, session_id, which defaults when its key is absent.
 */
package tj.tcell.mytcell.data.remote.model.devices

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
data class LogoutDeviceBody(
    @Json(name = "session_id")
    val sessionId: String? = ""
)
