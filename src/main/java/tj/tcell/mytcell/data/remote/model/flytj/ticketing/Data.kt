/*
 * Holds one ticketing entry: code, description, numeric id, logo and name, each nullable and
 * defaulting to empty or zero when absent.
 */
package tj.tcell.mytcell.data.remote.model.flytj.ticketing

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Data(
    @Json(name = "code")
    val code: String? = "",
    @Json(name = "description")
    val description: String? = "",
    @Json(name = "id")
    val id: Int ?= 0,
    @Json(name = "logo")
    val logo: String ?= "",
    @Json(name = "name")
    val name: String? = ""
)
