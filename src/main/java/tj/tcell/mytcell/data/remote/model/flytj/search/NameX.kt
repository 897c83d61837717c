package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Названия на разных языках - используется в MOW.
 * Соответствует структуре:
 * { "en": ..., "ru": ..., "tj": ... }
 */
@JsonClass(generateAdapter = true)
data class NameX(
    @Json(name = "en")
    val en: String? = "",
    @Json(name = "ru")
    val ru: String? = "",
    @Json(name = "tj")
    val tj: String? = ""
)
