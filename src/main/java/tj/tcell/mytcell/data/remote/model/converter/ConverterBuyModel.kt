/*
 * A result code and message, defaulting to 0 and an empty string, that Moshi reads from JSON.
 */
package tj.tcell.mytcell.data.remote.model.converter

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConverterBuyModel(
    @Json(name = "resultCode")
    val resultCode: Int = 0,
    @Json(name = "resultMsg")
    val resultMsg: String = ""
)
