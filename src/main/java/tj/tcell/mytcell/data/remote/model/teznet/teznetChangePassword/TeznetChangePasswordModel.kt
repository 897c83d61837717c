/*
 * Holds a nullable status flag, false when the key is absent.
 */
package tj.tcell.mytcell.data.remote.model.teznet.teznetChangePassword

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TeznetChangePasswordModel(
    @Json(name = "status") val status: Boolean? = false,
)
