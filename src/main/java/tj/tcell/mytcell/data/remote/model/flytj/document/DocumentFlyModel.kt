/*
 * Holds a code, a nested Data, an error flag and a message, all nullable, defaulting to 0, an
 * empty Data(), false and an empty string.
 */
package tj.tcell.mytcell.data.remote.model.flytj.document

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DocumentFlyModel(
    @Json(name = "code") val code: Int? = 0,
    @Json(name = "data") val data: Data? = Data(),
    @Json(name = "error") val error: Boolean? = false,
    @Json(name = "message") val message: String? = ""
)
