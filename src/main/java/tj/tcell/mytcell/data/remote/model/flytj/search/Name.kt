package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Название на английском языке.
 * Соответствует структуре:
 * { "en": ... }
 */
@JsonClass(generateAdapter = true)
data class Name(
    @Json(name = "en")
    val en: String? = ""
)
