/*
 * Holds one Int, serv_id, that its generated adapter maps to and from the JSON key "serv_id".
 */
package tj.tcell.mytcell.data.remote.model.detailservice

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DetailedServiceBody(
    @Json(name = "serv_id")
    val serv_id: Int
)
