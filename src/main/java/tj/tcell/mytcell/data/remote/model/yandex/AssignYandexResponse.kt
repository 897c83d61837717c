/*
 * Holds the resultMsg text and integer resultCode of a JSON reply, defaulting to empty text and 0.
 */
package tj.tcell.mytcell.data.remote.model.yandex

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AssignYandexResponse(
    @Json(name = "resultMsg") val message: String? = "",
    @Json(name = "resultCode") val status: Int? = 0
)
