/*
 * Holds nine values mapped to snake_case JSON keys: language, a Meta, an integer partner_fees, a
 * passenger list, payer email and phone, two ids and a url, each nullable with an empty or zero
 * default.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book.body

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FlyBookBody(
    @Json(name = "language")
    val language: String? = "",
    @Json(name = "meta")
    val meta: Meta? = Meta(),
    @Json(name = "partner_fees")
    val partnerFees: Int? = 0,
    @Json(name = "passengers")
    val passengers: List<Passenger>? = listOf(),
    @Json(name = "payer_email")
    val payerEmail: String? = "",
    @Json(name = "payer_phone")
    val payerPhone: String? = "",
    @Json(name = "rec_id")
    val recId: String? = "",
    @Json(name = "session_id")
    val sessionId: String? = "",
    @Json(name = "url")
    val url: String? = ""
)
