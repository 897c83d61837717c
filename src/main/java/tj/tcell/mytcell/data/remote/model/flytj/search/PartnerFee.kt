package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Комиссия партнёра.
 */
@JsonClass(generateAdapter = true)
data class PartnerFee(
    @Json(name = "combination")
    val combination: String? = "",
    @Json(name = "currency")
    val currency: String? = "",
    @Json(name = "flat")
    val flat: String? = "",
    @Json(name = "percent")
    val percent: String? = ""
)
