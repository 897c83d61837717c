/*
 * Each property maps one snake_case JSON key to a nullable String with a default, which
 * PolicyJsonAdapter uses when that key is missing; the declared parameter order fixes the default
 * constructor's signature.
 */
package tj.tcell.mytcell.data.remote.model.bima.listrequest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Policy(
    @Json(name = "assured")
    val assured: String? = "",

    @Json(name = "edditinal_info")
    val edditinalInfo: String? = "",

    @Json(name = "end_date")
    val endDate: String? = "",

    @Json(name = "periodicity_payment")
    val periodicityPayment: String? = "",

    @Json(name = "policy_number")
    val policyNumber: String? = "",

    @Json(name = "start_date")
    val startDate: String? = "",

    @Json(name = "status")
    val status: String? = "",

    @Json(name = "url")
    val url: String? = ""
)
