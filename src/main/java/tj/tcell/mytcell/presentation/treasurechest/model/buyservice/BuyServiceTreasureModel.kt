/*
 * Holds an error code and message, a flag, a request method, an untyped id and a stat id, each
 * bound to a snake_case JSON key.
 */
package tj.tcell.mytcell.presentation.treasurechest.model.buyservice

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * responceId is the only nullable property and is typed Any?, so it takes any JSON value.
 */
@JsonClass(generateAdapter = true)
data class BuyServiceTreasureModel(
  @Json(name = "err_code")
  val errCode: Int,
  @Json(name = "err_msg")
  val errMsg: String,
  @Json(name = "is_gprs_reset")
  val isGprsReset: Boolean,
  @Json(name = "request_method")
  val requestMethod: String,
  @Json(name = "responce_id")
  val responceId: Any?,
  @Json(name = "stat_id")
  val statId: Int
)
