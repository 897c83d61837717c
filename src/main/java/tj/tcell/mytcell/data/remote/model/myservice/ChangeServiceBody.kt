/*
 * Request body that carries a packID and an action code, both defaulting to 0.
 */
package tj.tcell.mytcell.data.remote.model.myservice

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChangeServiceBody(

    @Json(name="packID")
    val packID: Int? = 0,

    @Json(name="action")
    val action: Int? = 0
)
