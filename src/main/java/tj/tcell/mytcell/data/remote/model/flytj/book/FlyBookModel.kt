/*
 * Wraps the booking payload under "data", with an empty Data as the default.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FlyBookModel(
    @Json(name = "data")
    val `data`: Data? = Data()
)
