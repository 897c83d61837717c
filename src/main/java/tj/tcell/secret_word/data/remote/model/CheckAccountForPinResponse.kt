/*
 * Data class for the JSON object returned when an account is checked for a PIN.
 */
package tj.tcell.secret_word.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckAccountForPinResponse(
    @Json(name = "result")
    val result: String
)
