/*
 * Decodes a code, an id, four name_* strings, and raw created_at and updated_at strings, matching
 * AE, AZ and RU in this package.
 */
package tj.tcell.mytcell.data.remote.model.flytj.orderlist

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * This TJ is distinct from the TJ in prebook, which reads only code and a nested NameXX under
 * name.
 */
@JsonClass(generateAdapter = true)
data class TJ(
    @Json(name = "code") val code: String? = null,
    @Json(name = "created_at") val createdAt: String? = null,
    @Json(name = "id") val id: Int? = null,
    @Json(name = "name_en") val nameEn: String? = null,
    @Json(name = "name_ru") val nameRu: String? = null,
    @Json(name = "name_tj") val nameTj: String? = null,
    @Json(name = "name_uz") val nameUz: String? = null,
    @Json(name = "updated_at") val updatedAt: String? = null
)
