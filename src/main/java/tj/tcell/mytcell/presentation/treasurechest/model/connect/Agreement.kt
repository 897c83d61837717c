/*
 * Holds the three required strings that AgreementJsonAdapter reads from the JSON keys header, text
 * and text2.
 */
package tj.tcell.mytcell.presentation.treasurechest.model.connect

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Agreement (
        @Json(name = "header") val header: String,
        @Json(name = "text") val text: String,
        @Json(name = "text2") val text2: String
)
