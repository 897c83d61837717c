/*
 * Holds one passenger's booking data as it appears in JSON, each property under the snake_case key
 * its @Json annotation names. Every property is nullable and has a default, which the generated
 * adapter applies to keys missing from the input.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * middleName defaults to a bare Any() and index to 0. A key present with JSON null replaces the
 * default with null.
 */
@JsonClass(generateAdapter = true)
data class Passenger(
    @Json(name = "amounts")
    val amounts: Amounts? = Amounts(),
    @Json(name = "citizenship")
    val citizenship: String? = "",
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
    @Json(name = "index")
    val index: Int? = 0,
    @Json(name = "middle_name")
    val middleName: Any? = Any(),
    @Json(name = "name")
    val name: String? = "",
    @Json(name = "phone")
    val phone: String? = "",
    @Json(name = "surname")
    val surname: String? = "",
    @Json(name = "type")
    val type: String? = ""
)
