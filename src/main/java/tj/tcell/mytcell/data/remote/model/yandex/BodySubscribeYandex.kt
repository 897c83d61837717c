/*
 * Wraps one nullable integer sent under the JSON key action, defaulting to 0.
 */
package tj.tcell.mytcell.data.remote.model.yandex

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BodySubscribeYandex(
    @Json(name = "action") val action: Int? = 0
)
