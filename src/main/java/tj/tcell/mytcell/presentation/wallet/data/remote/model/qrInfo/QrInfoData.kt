/*
 * Pairs a result code and description with optional merchant details, read from capitalised JSON
 * keys; merchantInfo defaults to an empty MerchantInfo.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.qrInfo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QrInfoData(
    @Json(name = "ResultCode") val resultCode: Int = 0,
    @Json(name = "ResultDescription") val resultDescription: String = "",
    @Json(name = "MerchantInfo") val merchantInfo: MerchantInfo? = MerchantInfo(),
)
