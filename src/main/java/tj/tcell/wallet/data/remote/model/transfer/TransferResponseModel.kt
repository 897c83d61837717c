/*
 * Wraps the transfer reply: a message, a status string and the Response holding the banner and
 * transfer methods.
 */
package tj.tcell.wallet.data.remote.model.transfer

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransferResponseModel(
	@Json(name = "message") val message: String,
	@Json(name = "response") val response: Response,
	@Json(name = "status") val status: String
)
