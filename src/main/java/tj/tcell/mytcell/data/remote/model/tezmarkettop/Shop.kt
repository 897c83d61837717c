/*
 * Holds one shop record read from JSON, with each snake_case key such as delivery_price mapped
 * onto its Kotlin property.
 */
package tj.tcell.mytcell.data.remote.model.tezmarkettop

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only estimatedDeliveryTime may be null or absent; id is the only number, while deliveryPrice
 * stays a String.
 */
@JsonClass(generateAdapter = true)
data class Shop(
    @Json(name = "address")
    val address: String,
    @Json(name = "city")
    val city: String,
    @Json(name = "delivery_price")
    val deliveryPrice: String,
    @Json(name = "description")
    val description: String,
    @Json(name = "estimated_delivery_time")
    val estimatedDeliveryTime: String?,
    @Json(name = "id")
    val id: Int,
    @Json(name = "logo_link")
    val logoLink: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "phone_number")
    val phoneNumber: String
)
