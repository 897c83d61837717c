/*
 * Holds one input parameter of a service, read from the ServiceParameters JSON array.
 */
package tj.tcell.wallet.data.remote.model.services.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Missing keys default to an empty string or zero, while an explicit JSON null stays null.
 */
@JsonClass(generateAdapter = true)
data class ServiceParameter(
    @Json(name = "Message")
    val message: String? = "",
    @Json(name = "ParamDescription")
    val paramDescription: String? = "",
    @Json(name = "ParamName")
    val paramName: String? = "",
    @Json(name = "Regex")
    val regex: String? = "",
    @Json(name = "SerialNumber")
    val serialNumber: Int? = 0
)
