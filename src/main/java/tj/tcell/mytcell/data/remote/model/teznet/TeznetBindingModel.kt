/*
 * Holds the status, name and next charge day read from JSON, each nullable and defaulting when
 * absent.
 */
package tj.tcell.mytcell.data.remote.model.teznet

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TeznetBindingModel(
    @Json(name = "status")val status: Boolean?= false,
    @Json(name = "name")val name: String?= "",
    @Json(name = "next_charge_day")val nextChargeDay: String?= "",
)
