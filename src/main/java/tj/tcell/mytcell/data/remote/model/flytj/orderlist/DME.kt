/*
 * Decodes one JSON object of city_code, code_iata, code_icao, country_code, lat, ltg, gmt,
 * timezone_name, an id, four name_* strings and raw timestamps. DXB, DYU, GYD, SVO, SVX, UFA, VKO
 * and ZIA in this package declare the same keys with the same types.
 */
package tj.tcell.mytcell.data.remote.model.flytj.orderlist

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Here gmt and timezone_name are Any? while code_icao is a String, the reverse of BAK's typing. A
 * JSON gmt of 5 therefore arrives as the Double 5.0, a quoted value arrives as a String, and a
 * missing one is null.
 */
@JsonClass(generateAdapter = true)
data class DME(
    @Json(name = "city_code") val cityCode: String? = null,
    @Json(name = "code_iata") val codeIata: String? = null,
    @Json(name = "code_icao") val codeIcao: String? = null,
    @Json(name = "country_code") val countryCode: String? = null,
    @Json(name = "created_at") val createdAt: String? = null,
    @Json(name = "gmt") val gmt: Any? = null,
    @Json(name = "id") val id: Int? = null,
    @Json(name = "lat") val lat: String? = null,
    @Json(name = "ltg") val ltg: String? = null,
    @Json(name = "name_en") val nameEn: String? = null,
    @Json(name = "name_ru") val nameRu: String? = null,
    @Json(name = "name_tj") val nameTj: String? = null,
    @Json(name = "name_uz") val nameUz: String? = null,
    @Json(name = "timezone_name") val timezoneName: Any? = null,
    @Json(name = "updated_at") val updatedAt: String? = null
)
