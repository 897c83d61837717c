package tj.tcell.mytcell.data.remote.model.converter.history

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * History for converter
 */
@JsonClass(generateAdapter = true)
data class ConverterHistoryModel(
    @Json(name = "history")
    val history: List<History>? = listOf(),
    @Json(name = "images")
    val images: List<Image>? = listOf(),
    @Json(name = "resultCode")
    val resultCode: Int? = 0,
    @Json(name = "resultMsg")
    val resultMsg: String? = ""
)
