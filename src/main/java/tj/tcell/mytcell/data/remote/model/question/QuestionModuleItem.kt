/*
 * Holds one question with its answer and id, read from JSON keys; absent keys fall back to empty
 * or zero.
 */
package tj.tcell.mytcell.data.remote.model.question

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuestionModuleItem(
    @Json(name = "answer")
    val answer: String = "",
    @Json(name = "id")
    val id: Int = 0,
    @Json(name = "question_text")
    val questionText: String = ""
)
