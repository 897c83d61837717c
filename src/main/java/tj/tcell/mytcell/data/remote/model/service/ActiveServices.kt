/*
 * Holds the lists of active services and orders; each list defaults to empty when its key is
 * absent.
 */
package tj.tcell.mytcell.data.remote.model.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActiveServices(
    @Json(name = "active") val active: List<Active>? = listOf(),
@Json(name = "orders") val orders: List<Any?>? = listOf()
)
