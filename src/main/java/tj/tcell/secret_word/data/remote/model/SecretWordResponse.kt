/*
 * Data class holding the "err_msg" string of a secret word reply.
 */
package tj.tcell.secret_word.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SecretWordResponse(
    @Json(name = "err_msg")
    val errMsg: String
)
