/*
 * Holds a numeric code, a Data payload, an error flag and a message. Every property is nullable
 * and takes a default when its key is absent.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchTicketModel(
    @Json(name = "code")
    val code: Int? = 0,
    @Json(name = "data")
    val data: Data? = Data(),
    @Json(name = "error")
    val error: Boolean? = false,
    @Json(name = "message")
    val message: String? = ""
)
