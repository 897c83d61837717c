/*
 * Describes one service entry with a priority, a numeric serv_id, an image string and a title, and
 * every field is required.
 */
package tj.tcell.wallet.data.remote.model.main

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class TopService(
    @Json(name = "priority")
    val priority: Int,
    @Json(name = "serv_id")
    val servId: Int,
    @Json(name = "serv_img")
    val servImg: String,
    @Json(name = "title")
    val title: String
)
