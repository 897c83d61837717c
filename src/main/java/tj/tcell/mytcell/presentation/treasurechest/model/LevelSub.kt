/*
 * Pairs an integer level with its display text, read from levele and levele_text.
 */
package tj.tcell.mytcell.presentation.treasurechest.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LevelSub(
    @Json(name = "levele")
    val levele: Int,
    @Json(name = "levele_text")
    val leveleText: String,
)
