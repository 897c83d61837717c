/*
 * Holds the result of a payment check read from JSON, with account, amount, customer, date and
 * result fields. Every property except resultText has a default that is used when its key is
 * absent. resultText is nullable and has no default. Two separate result codes come from two
 * distinct keys, `ResultCode` and `result_code`.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.paymentCheck

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentCheckData(
    @Json(name = "ResultCode")
    val resultCode2: Int? = 0,
    @Json(name = "ResultDescription")
    val resultDescription: String = "",
    @Json(name = "account")
    val account: String = "",
    @Json(name = "account2")
    val account2: String = "",
    @Json(name = "action")
    val action: String = "",
    @Json(name = "amount")
    val amount: Double = 0.0,
    @Json(name = "customer_account")
    val customerAccount: String = "",
    @Json(name = "customer_id")
    val customerId: String = "",
    @Json(name = "end_date")
    val endDate: String = "",
    @Json(name = "msisdn")
    val msisdn: String = "",
    @Json(name = "payment_type")
    val paymentType: Int = 0,
    @Json(name = "result_code")
    val resultCode: Int = 0,
    @Json(name = "result_text")
    val resultText: ResultText?,
    @Json(name = "service_id")
    val serviceId: Int = 0
)
