/*
 * Holds a fare code and penalties text, both defaulting to "" when absent from JSON.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FareRule(
    @Json(name = "fare_code")
    val fareCode: String? = "",
    @Json(name = "penalties")
    val penalties: String? = ""
)
