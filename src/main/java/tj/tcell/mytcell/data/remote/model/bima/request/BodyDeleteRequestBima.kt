/*
 * Carries a policy number and status, serialized under the keys policy_number and status.
 */
package tj.tcell.mytcell.data.remote.model.bima.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BodyDeleteRequestBima(
    @Json(name = "policy_number") val policyNumber: String?= "",
    @Json(name = "status") val status: String?= "",
)
