/*
 * Decodes city_code, code_iata, code_icao, country_code, an id, and name_en, name_ru and name_tj
 * into non-null values, in the same shape as DME in this package.
 */
package tj.tcell.mytcell.data.remote.model.flytj.popularDestination

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Absent keys fall back to "" or 0, so an id of 0 can also mean the key was missing. A JSON null
 * fails decoding.
 */
@JsonClass(generateAdapter = true)
data class DYU(
    @Json(name = "city_code") val cityCode: String = "",
    @Json(name = "code_iata") val codeIata: String = "",
    @Json(name = "code_icao") val codeIcao: String = "",
    @Json(name = "country_code") val countryCode: String = "",
    @Json(name = "id") val id: Int = 0,
    @Json(name = "name_en") val nameEn: String = "",
    @Json(name = "name_ru") val nameRu: String = "",
    @Json(name = "name_tj") val nameTj: String = ""
)
