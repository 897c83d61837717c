/*
 * Describes one input parameter of a service, mapping capitalised JSON keys to properties, with
 * empty, false or zero defaults for keys the JSON leaves out.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.DatailMerchant

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Regex, Required and ShouldCheck are held here only as plain data, and nothing in this class
 * applies them.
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
