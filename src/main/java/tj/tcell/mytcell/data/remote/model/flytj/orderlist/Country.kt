/*
 * Holds one nullable entry per JSON key AE, AZ, RU and TJ, each defaulting to a freshly
 * constructed instance.
 */
package tj.tcell.mytcell.data.remote.model.flytj.orderlist

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Country(
    @param:Json(name = "AE") val aE: AE? = AE(),
    @param:Json(name = "AZ") val aZ: AZ? = AZ(),
    @param:Json(name = "RU") val rU: RU? = RU(),
    @param:Json(name = "TJ") val tJ: TJ? = TJ()
)
