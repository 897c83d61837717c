/*
 * Holds name parts read from JSON; the JSON key firstName maps to the property fistName, and all
 * three default to empty strings.
 */
package tj.tcell.mytcell.data.remote.model.fio

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FIOModel(
    @Json(name = "firstName")
    val fistName: String? = "",
    @Json(name = "fullName")
    val fullName: String? = "",
    @Json(name = "lastName")
    val lastName: String? = ""
)
