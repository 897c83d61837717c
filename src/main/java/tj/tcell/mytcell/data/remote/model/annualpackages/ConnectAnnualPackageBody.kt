/*
 * Request body naming a package id and whether to change_tp; both take defaults when omitted.
 */
package tj.tcell.mytcell.data.remote.model.annualpackages

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConnectAnnualPackageBody(
    @Json(name = "change_tp") val changeTp: Boolean? = false,
    @Json(name = "id") val id: Int? = 0
)
