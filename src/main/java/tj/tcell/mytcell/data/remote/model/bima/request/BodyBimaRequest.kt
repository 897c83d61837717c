/*
 * Holds the request body for a bima call as one flat Moshi-serialized object covering the person,
 * their identity document, address, policy options, a third party and a phone. Each property
 * carries an @Json name, so the Kotlin name and the JSON key can differ, and only the @Json value
 * decides the key that is sent. Every field has a default, with empty strings and gender 0, so
 * callers can set just the fields they know.
 */
package tj.tcell.mytcell.data.remote.model.bima.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true makes Moshi use a generated adapter instead of reflection, which needs
 * the Moshi code generator in the build. Defaults are written out as well: an unset field is sent
 * as "" or 0, not left out.
 */
@JsonClass(generateAdapter = true)
data class BodyBimaRequest(
    @Json(name = "last_name")
    val lastName: String = "",
    @Json(name = "first_name")
    val firstName: String = "",
    @Json(name = "patronymic")
    val patronymic: String = "",
    @Json(name = "birth_date")
    val birthDate: String = "",
    @Json(name = "gender")
    val gender: Int = 0,
    @Json(name = "resident")
    val resident: String = "",
    @Json(name = "tin")
    val tin: String = "",
    @Json(name = "email")
    val email: String = "",
    @Json(name = "phone_number")
    val phoneNumber: String = "",
    @Json(name = "series")
    val series: String = "",
    @Json(name = "number")
    val number: String = "",
    @Json(name = "issue_date")
    val issueDate: String = "",
    @Json(name = "place_issue")
    val placeIssue: String = "",
    @Json(name = "town")
    val town: String = "",
    @Json(name = "area")
    val area: String = "",
    @Json(name = "street")
    val street: String = "",
    @Json(name = "post_code")
    val postCode: String = "",
    @Json(name = "house_number")
    val houseNumber: String = "",
    @Json(name = "apartment_number")
    val apartmentNumber: String = "",
    @Json(name = "coupon_code")
    val couponCode: String = "",
    @Json(name = "doc_date")
    val docDate: String = "",
    @Json(name = "email_policy")
    val emailPolicy: String = "",
    @Json(name = "duraction")
    val duraction: String = "",
    @Json(name = "program_code")
    val programCode: String = "",
    @Json(name = "periodicity_payment")
    val periodicityPayment: String = "",
    @Json(name = "last_name_third_party")
    val lastNameThirdParty: String = "",
    @Json(name = "first_name_third_party")
    val firstNameThirdParty: String = "",
    @Json(name = "birth_date_third_party")
    val birthDateThirdParty: String = "",
    @Json(name = "patronymic_third_party")
    val patronymicThirdParty: String = "",
    @Json(name = "phone_marka_assureds")
    val phoneMarkaAssureds: String = "",
    @Json(name = "phone_model_assureds")
    val phoneModelAssureds: String = "",
)
