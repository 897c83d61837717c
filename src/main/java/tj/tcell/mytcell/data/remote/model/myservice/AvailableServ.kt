/*
 * Describes one service entry; each field is nullable and defaults to 0, 0.0 or the empty string
 * when its key is absent.
 */
package tj.tcell.mytcell.data.remote.model.myservice

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AvailableServ(

	@Json(name="desc")
	val desc: String? = "",

	@Json(name="id")
	val id: Int? = 0,

	@Json(name="name")
	val name: String? = "",

	@Json(name="payPeriod")
	val payPeriod: String? = "",

	@Json(name="price")
	val price: Double? = 0.0,

	@Json(name="unitID")
	val unitID: Int? = 0,

	@Json(name="expireDate")
	val expireDate: String? = "",
)
