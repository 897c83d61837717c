/*
 * Wraps a single token string sent under the JSON key yandexToken, empty by default.
 */
package tj.tcell.mytcell.data.remote.model.yandex

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BodyAssingYandex(
    @Json(name = "yandexToken") val oauth: String? = ""
)
