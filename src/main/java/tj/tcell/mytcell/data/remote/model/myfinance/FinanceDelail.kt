/*
 * Finance detail row; each of the four nullable fields defaults to "", 0 or 0.00 when its key is
 * absent.
 */
package tj.tcell.mytcell.data.remote.model.myfinance

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FinanceDelail(
  @Json(name = "event_name")
  val eventName: String? = "",
  @Json(name = "event_type")
  val eventType: Int? = 0,
  @Json(name = "row_cursor")
  val rowCursor: Int? = 0,
  @Json(name = "summ")
  val summ: Double? = 0.00
)
