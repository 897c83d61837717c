/*
 * Moshi model of one operation in the payment history, mapping capitalized JSON keys such as
 * Amount and ServiceName to camelCase properties.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.paymentHistory

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Properties are non-null and have defaults, so a missing key yields 0, 0.0 or an empty string.
 * Amount, comission and totalAmount are Double, while status, statusPC, cancel and type stay as
 * raw Int values.
 */
@JsonClass(generateAdapter = true)
data class OperationInfo(
    @Json(name = "Account")
    val account: String = "",
    @Json(name = "Account2")
    val account2: String = "",
    @Json(name = "Amount")
    val amount: Double = 0.0,
    @Json(name = "Cancel")
    val cancel: Int = 0,
    @Json(name = "Comission")
    val comission: Double = 0.0,
    @Json(name = "Comment")
    val comment: String = "",
    @Json(name = "CustomerAccount")
    val customerAccount: String = "",
    @Json(name = "CustomerId")
    val customerId: Int = 0,
    @Json(name = "Date")
    val date: String = "",
    @Json(name = "DeviceId")
    val deviceId: Int = 0,
    @Json(name = "Id")
    val id: Int = 0,
    @Json(name = "ServiceIcon")
    val serviceIcon: String = "",
    @Json(name = "ServiceId")
    val serviceId: Int = 0,
    @Json(name = "ServiceName")
    val serviceName: String = "",
    @Json(name = "ServiceTypeName")
    val serviceTypeName: String = "",
    @Json(name = "Status")
    val status: Int = 0,
    @Json(name = "StatusPC")
    val statusPC: Int = 0,
    @Json(name = "TotalAmount")
    val totalAmount: Double = 0.0,
    @Json(name = "Type")
    val type: Int = 0,
)
