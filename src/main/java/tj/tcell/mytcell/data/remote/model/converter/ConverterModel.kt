/*
 * Six nullable fields: nested ConvetLimit, ConvetVal and UserPacks objects, a price string, and a
 * result code and message, each defaulting to an empty instance, empty string or zero.
 */
package tj.tcell.mytcell.data.remote.model.converter

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConverterModel(
    @Json(name = "convetLimit")
    val convetLimit: ConvetLimit? = ConvetLimit(),
    @Json(name = "convetVal")
    val convetVal: ConvetVal? = ConvetVal(),
    @Json(name = "price")
    val price: String? = "",
    @Json(name = "resultCode")
    val resultCode: Int? = 0,
    @Json(name = "resultMsg")
    val resultMsg: String? = "",
    @Json(name = "userPacks")
    val userPacks: UserPacks? = UserPacks()
)
