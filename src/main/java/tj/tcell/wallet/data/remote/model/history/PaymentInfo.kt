/*
 * Holds one payment history record read from JSON, with each property mapped to a capitalised JSON
 * key.
 */
package tj.tcell.wallet.data.remote.model.history

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is nullable and has an empty-string or zero default, which PaymentInfoJsonAdapter
 * applies to keys missing from the JSON.
 */
@JsonClass(generateAdapter = true)
data class PaymentInfo(
    @Json(name = "Account")
    val account: String? = "",
    @Json(name = "Account2")
    val account2: String? = "",
    @Json(name = "Amount")
    val amount: Double? = 0.0,
    @Json(name = "Cancel")
    val cancel: Int? = 0,
    @Json(name = "Comission")
    val comission: Double? = 0.0,
    @Json(name = "CustomerAccount")
    val customerAccount: String? = "",
    @Json(name = "CustomerId")
    val customerId: Int? = 0,
    @Json(name = "Date")
    val date: String? = "",
    @Json(name = "DeviceId")
    val deviceId: Int? = 0,
    @Json(name = "Id")
    val id: Int? = 0,
    @Json(name = "ServiceId")
    val serviceId: Int? = 0,
    @Json(name = "Status")
    val status: Int? = 0,
    @Json(name = "StatusPC")
    val statusPC: Int? = 0,
    @Json(name = "TotalAmount")
    val totalAmount: Double? = 0.0,
    @Json(name = "Type")
    val type: Int? = 0
)
