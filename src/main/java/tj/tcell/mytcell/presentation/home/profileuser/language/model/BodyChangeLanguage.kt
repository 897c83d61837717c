/*
 * Wraps the integer language id that is written and read as the JSON key "lang_id".
 */
package tj.tcell.mytcell.presentation.home.profileuser.language.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BodyChangeLanguage (
        @Json(name = "lang_id")
        val langId: Int
)
