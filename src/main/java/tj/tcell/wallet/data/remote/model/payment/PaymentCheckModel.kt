/*
 * Holds the account, amount, customer, subscriber and result fields of a payment JSON object, with
 * nullable properties that default to an empty string or 0. Both result_code and ResultCode are
 * kept, as resultCode and resultCodes.
 */
package tj.tcell.wallet.data.remote.model.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * resultText is the only property without a default. When its key is absent it becomes null, and
 * its mask bit in the adapter is never cleared.
 */
@JsonClass(generateAdapter = true)
data class PaymentCheckModel(
    @Json(name = "account")
    val account: String? = "",
    @Json(name = "account2")
    val account2: String? = "",
    @Json(name = "ResultDescription")
    val resultDescription: String? = "",
    @Json(name = "account_account")
    val accountAccount: String? = "",
    @Json(name = "action")
    val action: String? = "",
    @Json(name = "amount")
    val amount: String? = "",
    @Json(name = "clnt_id")
    val clntId: Int? = 0,
    @Json(name = "customer_id")
    val customerId: Int? = 0,
    @Json(name = "end_date")
    val endDate: String? = "",
    @Json(name = "msisdn")
    val msisdn: String? = "",
    @Json(name = "result_code")
    val resultCode: Int? = 0,
    @Json(name = "ResultCode")
    val resultCodes: Int? = 0,
    @Json(name = "result_text")
    val resultText: ResultText?,
    @Json(name = "service_id")
    val serviceId: String? = "",
    @Json(name = "subs_id")
    val subsId: Int? = 0,
)
