package tj.tcell.mytcell.data.remote.model.bima

import com.squareup.moshi.JsonClass

/**
 * Defaults apply only when a key is absent. An explicit JSON null stays null.
 */
@JsonClass(generateAdapter = true)
data class PhoneModel(
    val id: Int? = 0,
    val name: String? = ""
)
