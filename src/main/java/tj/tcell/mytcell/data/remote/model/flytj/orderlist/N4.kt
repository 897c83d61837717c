/*
 * Decodes code, name and three name_* fields, flight_classes, lowcost, rules_url, an id and raw
 * timestamps from one JSON object. FZ, J2, SZ and U6 in this package share the shape.
 */
package tj.tcell.mytcell.data.remote.model.flytj.orderlist

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * name_en and name_tj accept any JSON type and are returned untyped, whereas name_ru is typed
 * String. Every property defaults to null when its key is missing.
 */
@JsonClass(generateAdapter = true)
data class N4(
    @Json(name = "code") val code: String? = null,
    @Json(name = "created_at") val createdAt: String? = null,
    @Json(name = "flight_classes") val flightClasses: String? = null,
    @Json(name = "id") val id: Int? = null,
    @Json(name = "lowcost") val lowcost: Boolean? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "name_en") val nameEn: Any? = null,
    @Json(name = "name_ru") val nameRu: String? = null,
    @Json(name = "name_tj") val nameTj: Any? = null,
    @Json(name = "rules_url") val rulesUrl: String? = null,
    @Json(name = "updated_at") val updatedAt: String? = null
)
