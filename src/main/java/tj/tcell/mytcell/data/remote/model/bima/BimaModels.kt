/*
 * Holds the list read from the JSON key "phone-model", which defaults to an empty list when the
 * key is missing.
 */
package tj.tcell.mytcell.data.remote.model.bima

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BimaModels(
    @Json(name = "phone-model")
    val phoneModel: List<PhoneModel>? = listOf()
)
