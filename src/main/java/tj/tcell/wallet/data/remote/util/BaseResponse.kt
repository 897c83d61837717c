/*
 * Holds a JSON reply's message and status, both required non-null strings.
 */
package tj.tcell.wallet.data.remote.util

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BaseResponse(
    val message: String,
    val status: String
)
