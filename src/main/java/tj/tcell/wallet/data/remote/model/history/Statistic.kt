/*
 * Holds a total amount per service type read from JSON, each nullable property having an empty or
 * zero default.
 */
package tj.tcell.wallet.data.remote.model.history

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Statistic(
    @Json(name = "ServiceType")
    val serviceType: Int? = 0,
    @Json(name = "ServiceTypeName")
    val serviceTypeName: String? = "",
    @Json(name = "TotalAmount")
    val totalAmount: Double? = 0.0
)
