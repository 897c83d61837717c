/*
 * Holds one notification record. Each property has a non-null default except msisdn, which is
 * typed Any? so it can carry whatever JSON value arrives, or null.
 */
package tj.tcell.mytcell.data.remote.model.notifications

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Data(
    @Json(name = "body")
    val body: String = "",
    @Json(name = "created_at")
    val createdAt: String = "",
    @Json(name = "id")
    val id: Int = 0,
    @Json(name = "image")
    val image: String = "",
    @Json(name = "is_multicast")
    val isMulticast: Boolean = false,
    @Json(name = "lang_id")
    val langId: Int = 0,
    @Json(name = "msisdn")
    val msisdn: Any? = null,
    @Json(name = "title")
    val title: String = ""
)
