/*
 * Models a JSON object with one partner_fee field, defaulting to PartnerFee() when omitted.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Rules(
    @Json(name = "partner_fee")
    val partnerFee: PartnerFee? = PartnerFee()
)
