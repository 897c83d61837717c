/*
 * Maps five JSON keys onto typed properties. Only oExitLocationId may be null or absent; the
 * adapter requires all the others.
 */
package tj.tcell.mytcell.data.remote.model.myfinance.listfinance

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class Result(
  @Json(name = "current_month") public val currentMonth: String,
  @Json(name = "err_code") public val errCode: Double,
  @Json(name = "err_msg") public val errMsg: String,
  @Json(name = "o_exit_location_id") public val oExitLocationId: Any?,
  @Json(name = "o_responce_id") public val oResponceId: Double,
)
