/*
 * Holds a person's name, contact, birth, address, tax and identity-document details from a
 * wallet-info response, with each property bound to a capitalized JSON key. Every String defaults
 * to an empty string and the three Any? properties default to null, so a missing key never fails
 * decoding.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.walletInfo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi reads and writes this class through PersonalJsonAdapter. Adding, removing or reordering a
 * property here changes that adapter's options indices, its mask bits and its reflective
 * constructor lookup.
 */
@JsonClass(generateAdapter = true)
data class Personal(
    @Json(name = "Address") val address: String = "",
    @Json(name = "BirthCountry") val birthCountry: String = "",
    @Json(name = "BirthDate") val birthDate: String = "",
    @Json(name = "City") val city: String = "",
    @Json(name = "Country") val country: String = "",
    @Json(name = "DocExpDate") val docExpDate: String = "",
    @Json(name = "DocIssueDate") val docIssueDate: String = "",
    @Json(name = "DocIssuer") val docIssuer: String = "",
    @Json(name = "DocNumber") val docNumber: String = "",
    @Json(name = "DocSeries") val docSeries: String = "",
    @Json(name = "DocType") val docType: String = "",
    @Json(name = "Email") val email: String = "",
    @Json(name = "FatherName") val fatherName: String = "",
    @Json(name = "FirstName") val firstName: String = "",
    @Json(name = "Gender") val gender: String = "",
    @Json(name = "LastName") val lastName: String = "",
    @Json(name = "Passport1") val passport1: Any? = null,
    @Json(name = "Passport2") val passport2: Any? = null,
    @Json(name = "Selfi") val selfi: Any? = null,
    @Json(name = "TaxId") val taxId: String = ""
)
