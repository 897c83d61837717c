/*
 * Pairs RU and TJ entries; each defaults to a fresh instance when absent.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Country(
    @Json(name = "RU")
    val rU: RU? = RU(),
    @Json(name = "TJ")
    val tJ: TJ? = TJ()
)
