/*
 * Rules holds a nullable PartnerFee, defaulting to a fresh PartnerFee().
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Rules(
    @Json(name = "partner_fee")
    val partnerFee: PartnerFee? = PartnerFee()
)
