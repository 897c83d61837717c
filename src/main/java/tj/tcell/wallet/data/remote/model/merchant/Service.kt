/*
 * Holds one merchant service read from JSON through Moshi, mapping capitalized wire keys to
 * nullable properties. A key that is absent takes the declared default, while an explicit JSON
 * null stays null.
 */
package tj.tcell.wallet.data.remote.model.merchant

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Service(
	@Json(name = "CommissionDetail")
	val commissionDetail: CommissionDetail? = CommissionDetail(),

	@Json(name = "Currency")
	val currency: String? = "",

	@Json(name = "Articul")
	val articul: String? = "",

	@Json(name = "Icon")
	val icon: String? = "",

	@Json(name = "Id")
	val id: Int? = 0,

	@Json(name = "MaxAmount")
	val maxAmount: Double? = 0.0,

	@Json(name = "MinAmount")
	val minAmount: Double? = 0.0,

	@Json(name = "Name")
	val name: String? = "",

	@Json(name = "Type")
	val type: Int? = 0
)
