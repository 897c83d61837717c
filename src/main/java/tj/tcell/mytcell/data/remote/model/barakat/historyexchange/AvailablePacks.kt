/*
 * Three pack lists keyed mb, min and sms, each defaulting to an empty list when its key is
 * missing.
 */
package tj.tcell.mytcell.data.remote.model.barakat.historyexchange

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AvailablePacks(
    @Json(name = "mb")
    val mb: List<Mb?>? = listOf(),
    @Json(name = "min")
    val min: List<Any?>? = listOf(),
    @Json(name = "sms")
    val sms: List<Any?>? = listOf()
)
