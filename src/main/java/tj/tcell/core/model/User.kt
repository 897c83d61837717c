/*
 * Holds a user record whose five fields may each be absent or null.
 */
package tj.tcell.core.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class User(
    val name: String?,
    val phone: String?,
    val code: Int?,
    val avatar: String?,
    val trplName: String?
)
