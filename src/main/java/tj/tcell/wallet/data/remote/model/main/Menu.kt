/*
 * Holds one menu entry with icon, title and url strings and integer id, priority and type, all
 * required when parsed from JSON.
 */
package tj.tcell.wallet.data.remote.model.main

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Menu(
    @Json(name = "icon")
    val icon: String,
    @Json(name = "id")
    val id: Int,
    @Json(name = "priority")
    val priority: Int,
    @Json(name = "title")
    val title: String,
    @Json(name = "type")
    val type: Int,
    @Json(name = "url")
    val url: String
)
