/*
 * Decodes a code, an id, name and name_ru as non-null values, with name_en and name_tj left
 * untyped.
 */
package tj.tcell.mytcell.data.remote.model.flytj.popularDestination

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * name_en and name_tj accept a JSON null or any type. The rest default to "" or 0 when missing.
 */
@JsonClass(generateAdapter = true)
data class G(
    @Json(name = "code") val code: String = "",
    @Json(name = "id") val id: Int = 0,
    @Json(name = "name") val name: String = "",
    @Json(name = "name_en") val nameEn: Any? = null,
    @Json(name = "name_ru") val nameRu: String = "",
    @Json(name = "name_tj") val nameTj: Any? = null
)
