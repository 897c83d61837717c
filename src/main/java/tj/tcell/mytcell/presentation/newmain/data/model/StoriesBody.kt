/*
 * Request body with two nullable strings, serialized under the keys lang_id and msisdn.
 */
package tj.tcell.mytcell.presentation.newmain.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoriesBody(
    @Json(name = "lang_id")
    val langId: String? = "",
    @Json(name = "msisdn")
    val msisdn: String? = ""
)
