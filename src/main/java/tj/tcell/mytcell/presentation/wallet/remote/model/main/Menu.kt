/*
 * Describes one menu entry with icon, title, url and integer id, priority and type, all six read
 * and written as required non-null values.
 */
package tj.tcell.mytcell.presentation.wallet.remote.model.main

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Menu(
    @param:Json(name = "icon") val icon: String,
    @param:Json(name = "id") val id: Int,
    @param:Json(name = "priority") val priority: Int,
    @param:Json(name = "title") val title: String,
    @param:Json(name = "type") val type: Int,
    @param:Json(name = "url") val url: String
)
