package tj.tcell.mytcell.data.remote.model.bima.calc

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * JSON keys differ from the property names; for example, brand travels as "marka".
 */
@JsonClass(generateAdapter = true)
data class BodyCalcPhone(
    @Json(name = "marka")
    val brand: String? = "",
    @Json(name = "model")
    val model: String? = "",
    @Json(name = "coupon_code")
    val couponCode: String? = "",
)
