/*
 * Maps the JSON keys AZ, RU and TJ to nullable properties, each defaulting to a freshly
 * constructed instance.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Country(
    @Json(name = "AZ") val aZ: AZ? = AZ(),
    @Json(name = "RU") val rU: RU? = RU(),
    @Json(name = "TJ") val tJ: TJ? = TJ()
)
