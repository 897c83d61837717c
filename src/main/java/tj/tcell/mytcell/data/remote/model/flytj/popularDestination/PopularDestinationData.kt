/*
 * Wraps the popularDestinations object. When the key is absent, it defaults to
 * PopularDestinations() built from that class's own defaults.
 */
package tj.tcell.mytcell.data.remote.model.flytj.popularDestination

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PopularDestinationData(
    @Json(name = "popularDestinations")
    val popularDestinations: PopularDestinations = PopularDestinations(),
)
