/*
 * Holds the optional "pdf" string, which defaults to empty.
 */
package tj.tcell.mytcell.data.remote.model.flytj.document

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Data(
    @Json(name = "pdf") val pdf: String? = ""
)
