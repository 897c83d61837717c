/*
 * Response payload carrying a non-null language id, which defaults to 0 when absent.
 */
package tj.tcell.mytcell.data.remote.model.language

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetLanguageData(
    @Json(name = "langID") val langID: Int = 0
)
