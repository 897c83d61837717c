/*
 * Moshi codegen model with three integer fields and two string fields.
 */
package tj.tcell.mytcell.data.remote.addpackage

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * No property has a default, so a missing or null key fails the parse.
 */
@JsonClass(generateAdapter = true)
data class Sms(
    @Json(name = "add_serv_type") val addServType: Int,
    @Json(name = "balance_avail") val balanceAvail: Int,
    @Json(name = "price") val price: String,
    @Json(name = "serv_id") val servId: Int,
    @Json(name = "serv_name") val servName: String
)
