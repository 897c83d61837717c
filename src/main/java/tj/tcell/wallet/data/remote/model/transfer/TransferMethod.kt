/*
 * Holds one transfer method entry: icon, numeric id, subtitle and title, all required and
 * non-null.
 */
package tj.tcell.wallet.data.remote.model.transfer

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransferMethod(
	@Json(name = "icon") val icon: String,
	@Json(name = "id") val id: Int,
	@Json(name = "subtitle") val subtitle: String,
	@Json(name = "title") val title: String
)
