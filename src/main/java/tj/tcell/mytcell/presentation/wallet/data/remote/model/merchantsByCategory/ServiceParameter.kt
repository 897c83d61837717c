/*
 * Describes one parameter of a payment service as it arrives in JSON under capitalized keys; every
 * property has a default, so any key may be absent.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.merchantsByCategory

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter = true, Moshi uses ServiceParameterJsonAdapter for this class.
 */
@JsonClass(generateAdapter = true)
data class ServiceParameter(
    @Json(name = "Message")
    val message: String = "",
    @Json(name = "ParamDescription")
    val paramDescription: String = "",
    @Json(name = "ParamName")
    val paramName: String = "",
    @Json(name = "Regex")
    val regex: String = "",
    @Json(name = "Required")
    val required: Boolean = false,
    @Json(name = "SerialNumber")
    val serialNumber: Int = 0,
    @Json(name = "ShouldCheck")
    val shouldCheck: Boolean = false,
    @Json(name = "Type")
    val type: String = ""
)
