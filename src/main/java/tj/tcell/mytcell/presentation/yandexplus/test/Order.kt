/*
 * Describes one service order read from JSON; absent keys default to 0 or an empty string, while
 * explicit nulls stay null.
 */
package tj.tcell.mytcell.presentation.yandexplus.test

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Order(
    @Json(name = "cre_date")
    val creDate: String? = "",
    @Json(name = "sact_id")
    val sactId: Int? = 0,
    @Json(name = "serv_id")
    val servId: Int? = 0,
    @Json(name = "serv_name")
    val servName: String? = "",
    @Json(name = "sord_stat_id")
    val sordStatId: Int? = 0
)
