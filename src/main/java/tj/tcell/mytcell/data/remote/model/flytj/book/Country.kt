/*
 * Maps JSON keys AZ, RU, TJ to nullable fields, each defaulting to a newly built instance.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Country(
    @Json(name = "AZ")
    val aZ: AZ? = AZ(),
    @Json(name = "RU")
    val rU: RU? = RU(),
    @Json(name = "TJ")
    val tJ: TJ? = TJ()
)
