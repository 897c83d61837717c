/*
 * Holds the msg_id and status strings of a JSON object; both are nullable and default to empty
 * strings.
 */
package tj.tcell.mytcell.data.remote.model.bima.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelBimaReguest(
        @Json(name = "msg_id")
        val msgId: String? = "",
        @Json(name = "status")
        val status: String? = "",
)
