/*
 * Models one active service entry from a JSON response, with snake_case keys mapped to Kotlin
 * properties. @JsonClass(generateAdapter = true) has Moshi use ActiveJsonAdapter. A default
 * applies only when a key is missing; an explicit JSON null gives null.
 */
package tj.tcell.mytcell.presentation.yandexplus.test

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Active(
    @Json(name = "charge_date")      val chargeDate: String? = "",
    @Json(name = "inv_cur")          val invCur: String? = "",
    @Json(name = "period")           val period: String? = "",
    @Json(name = "serv_icon")        val servIcon: String? = "",
    @Json(name = "serv_id")          val servId: Int? = 0,
    @Json(name = "serv_name")        val servName: String? = "",
    @Json(name = "serv_price")       val servPrice: String? = "",
    @Json(name = "serv_type_id")     val servTypeId: Int? = 0,
    @Json(name = "sstat_id")         val sstatId: String? = "",
    @Json(name = "sstat_name")       val sstatName: String? = "",
    @Json(name = "turn_off_avail")   val turnOffAvail: Int? = 0
)
