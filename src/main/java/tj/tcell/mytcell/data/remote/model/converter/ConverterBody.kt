/*
 * Three nullable Ints, each defaulting to zero, that Moshi maps to and from the JSON keys
 * packIdIn, packIdOut and packOutVol.
 */
package tj.tcell.mytcell.data.remote.model.converter

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConverterBody(
    @Json(name = "packIdIn")
    val packIdIn: Int? = 0,
    @Json(name = "packIdOut")
    val packIdout: Int? = 0,
    @Json(name = "packOutVol")
    val packOutVol: Int? = 0
)
