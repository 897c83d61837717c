/*
 * One service entry: icon text, numeric id and title, each required in JSON.
 */
package tj.tcell.wallet.data.remote.model.services

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Service(
    @Json(name = "icon")
    val icon: String,
    @Json(name = "id")
    val id: Int,
    @Json(name = "title")
    val title: String
)
