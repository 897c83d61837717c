/*
 * Holds one device record read from JSON. AppVersion is untyped and nullable, while the other
 * properties are strings or ints with empty or zero defaults.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.signIn

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Device(
	@param:Json(name="AppVersion") val appVersion: Any? = null,
	@param:Json(name="DeviceModel") val deviceModel: String = "",
	@param:Json(name="Id") val id: Int = 0,
	@param:Json(name="Imei") val imei: String = "",
	@param:Json(name="Token") val token: String = "",
	@param:Json(name="Type") val type: Int = 0
)
