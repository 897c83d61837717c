/*
 * Groups lists of active services and orders; a missing key gives an empty list.
 */
package tj.tcell.mytcell.presentation.yandexplus.test

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActiveServices(
    @Json(name = "active") val active: List<Active>? = emptyList(),
    @Json(name = "orders") val orders: List<Order>? = emptyList()
)
