/*
 * Maps JSON keys RUB, TJS, USD to nullable numbers, USD an Int, each defaulting to zero.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClientFee(
    @Json(name = "RUB")
    val rUB: Double? = 0.0,
    @Json(name = "TJS")
    val tJS: Double? = 0.0,
    @Json(name = "USD")
    val uSD: Int? = 0
)
