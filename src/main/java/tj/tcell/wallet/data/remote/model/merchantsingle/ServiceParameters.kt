/*
 * Models one parameter entry of a Service's ServiceParameters list, keyed by PascalCase JSON
 * names. Every property is nullable and defaults to 0 or an empty string.
 */
package tj.tcell.wallet.data.remote.model.merchantsingle

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServiceParameters(
    @Json(name = "SerialNumber")
    val serialNumber: Int? = 0,
    @Json(name = "ParamName")
    val paramName: String? = "",
    @Json(name = "ParamDescription")
    val paramDescription: String? = "",
    @Json(name = "Message")
    val message: String? = "",
    @Json(name = "Regex")
    val regex: String? = ""
)
