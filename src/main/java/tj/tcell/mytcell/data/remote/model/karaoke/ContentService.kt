/*
 * Holds seven nullable strings for one content service entry; each becomes empty when its JSON key
 * is absent, but stays null when the JSON value is null.
 */
package tj.tcell.mytcell.data.remote.model.karaoke

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentService(
    @Json(name = "activate_date") val activateDate: String? = "",
    @Json(name = "answer_time") val answerTime: String? = "",
    @Json(name = "service_id") val serviceId: String? = "",
    @Json(name = "service_name") val serviceName: String? = "",
    @Json(name = "sub_status") val subStatus: String? = "",
    @Json(name = "dict") val dict: String? = "",
    @Json(name = "banner") val banner: String? = ""
)
