/*
 * Holds the banner and list of transfer methods; ResponseJsonAdapter requires both keys and
 * non-null values.
 */
package tj.tcell.wallet.data.remote.model.transfer

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Response(
	@Json(name = "banner") val banner: Banner,
	@Json(name = "transfer_methods") val transferMethods: List<TransferMethod>
)
