/*
 * Request body holding one required month string, sent as "month".
 */
package tj.tcell.mytcell.data.remote.model.myfinance

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BodyFinance(
  @Json(name = "month")
  val month: String
)
