/*
 * Request body holding one nullable language id, which defaults to 0 when omitted.
 */
package tj.tcell.mytcell.data.remote.model.language

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetLanguageBody(
    @Json(name = "langId") val langId: Int? = 0
)
