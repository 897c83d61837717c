/*
 * Holds resultMsg and resultCode both as text, each defaulting to an empty string when not given.
 */
package tj.tcell.mytcell.data.remote.model.yandex

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class YandexResponse(
    @Json(name = "resultMsg") val message: String? = "",
    @Json(name = "resultCode") val status: String? = ""
)
