/*
 * Maps four keys, defaulting ball to 0 and the three nested values to freshly built default
 * instances.
 */
package tj.tcell.mytcell.presentation.treasurechest.model.getmarket

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelMarketTreasure(
  @Json(name = "ball")
  val ball: Int? = 0,
  @Json(name = "mb")
  val mb: Mb? = Mb(),
  @Json(name = "minut")
  val minut: Minut? = Minut(),
  @Json(name = "sms")
  val sms: Sms? = Sms()
)
