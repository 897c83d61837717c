/*
 * Holds one device record exchanged as a JSON object with capitalized keys; every field has a
 * default, so Device() yields empty strings, zeros and a null appVersion.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.signUp

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Device(
    @Json(name = "AppVersion")
    val appVersion: Any? = null,
    @Json(name = "DeviceModel")
    val deviceModel: String = "",
    @Json(name = "Id")
    val id: Int = 0,
    @Json(name = "Imei")
    val imei: String = "",
    @Json(name = "Token")
    val token: String = "",
    @Json(name = "Type")
    val type: Int = 0
)
