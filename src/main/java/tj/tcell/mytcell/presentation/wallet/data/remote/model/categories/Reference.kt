/*
 * One category entry with an id, a logo path and a display name, all non-null, with 0 or empty
 * defaults.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.categories

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Reference(
    @Json(name = "Id") val id: Int = 0,
    @Json(name = "logo_path") val logoPath: String = "",
    @Json(name = "Name") val name: String = ""
)
