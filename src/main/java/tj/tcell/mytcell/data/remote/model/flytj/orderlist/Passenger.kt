/*
 * Describes one passenger entry as Moshi reads it from JSON, with each @Json name tying a
 * snake_case key to a property. Every property is nullable and has a default of 0 or "". A key
 * missing from the JSON keeps that default, while an explicit JSON null gives null.
 */
package tj.tcell.mytcell.data.remote.model.flytj.orderlist

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true makes Moshi look up PassengerJsonAdapter for this class instead of
 * building an adapter itself.
 */
@JsonClass(generateAdapter = true)
data class Passenger(
    @Json(name = "booking_id")
    val bookingId: Int? = 0,
    @Json(name = "citizenship")
    val citizenship: String? = "",
    @Json(name = "created_at")
    val createdAt: String? = "",
    @Json(name = "date_of_birth")
    val dateOfBirth: String? = "",
    @Json(name = "document_number")
    val documentNumber: String? = "",
    @Json(name = "document_type")
    val documentType: String? = "",
    @Json(name = "email")
    val email: String? = "",
    @Json(name = "expiration_date")
    val expirationDate: String? = "",
    @Json(name = "gender")
    val gender: String? = "",
    @Json(name = "id")
    val id: Int? = 0,
    @Json(name = "middle_name")
    val middleName: String? = "",
    @Json(name = "name")
    val name: String? = "",
    @Json(name = "order_id")
    val orderId: String? = "",
    @Json(name = "phone")
    val phone: String? = "",
    @Json(name = "surname")
    val surname: String? = "",
    @Json(name = "type")
    val type: String? = "",
    @Json(name = "updated_at")
    val updatedAt: String? = ""
)
