/*
 * Moshi-mapped JSON response with an error code, an error message and three integer ids.
 */
package tj.tcell.pin_code.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckForSecretWord(
    val err_code: Int,
    val err_msg: String,
    val exit_location_id: Int,
    val responce_id: Int,
    val stat_id: Int
)
