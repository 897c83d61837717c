/*
 * Holds one merchant reference entry. A key that is absent takes the constructor default, while an
 * explicit JSON null is kept as null.
 */
package tj.tcell.wallet.data.remote.model.merchant

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Reference(
    @Json(name = "Id")
    val id: Int? = 0,
    @Json(name = "Name")
    val name: String? = "",
    @Json(name = "logo_path")
    val logoPath: String? = ""
)
