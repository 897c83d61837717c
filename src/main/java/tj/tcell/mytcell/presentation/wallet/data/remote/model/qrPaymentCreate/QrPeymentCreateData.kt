/*
 * Models one JSON object of fifteen properties, including a nested ResultText object. Each @Json
 * annotation maps a Kotlin property to the key that Moshi reads and writes.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.qrPaymentCreate

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default (empty string, zero or a ResultText built from its own defaults),
 * so the adapter can still build an instance when keys are absent.
 */
@JsonClass(generateAdapter = true)
data class QrPeymentCreateData(
    @Json(name = "account")
    val account: String = "",

    @Json(name = "account2")
    val account2: String = "",

    @Json(name = "action")
    val action: String = "",

    @Json(name = "amount")
    val amount: String = "",

    @Json(name = "commission_amount")
    val commissionAmount: Int = 0,

    @Json(name = "commission_rate")
    val commissionRate: String = "",

    @Json(name = "commission_type")
    val commissionType: Int = 0,

    @Json(name = "customer_account")
    val customerAccount: String = "",

    @Json(name = "customer_id")
    val customerId: String = "",

    @Json(name = "msisdn")
    val msisdn: String = "",

    @Json(name = "operation_id")
    val operationId: Int = 0,

    @Json(name = "payment_type")
    val paymentType: Int = 0,

    @Json(name = "result_code")
    val resultCode: Int = 0,

    @Json(name = "result_text")
    val resultText: tj.tcell.mytcell.presentation.wallet.data.remote.model.qrPaymentCreate.ResultText = ResultText(),

    @Json(name = "service_id")
    val serviceId: String = ""
)
