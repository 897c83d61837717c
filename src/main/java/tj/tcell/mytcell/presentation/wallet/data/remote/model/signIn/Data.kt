package tj.tcell.mytcell.presentation.wallet.data.remote.model.signIn

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A missing access-token key decodes to an empty string.
 */
@JsonClass(generateAdapter = true)
data class Data(
	@param:Json(name="access-token") val accessToken: String = ""
)
