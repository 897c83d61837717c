/*
 * An Mb entry read by Moshi's generated adapter. Its id and volume default to 0 when their keys
 * are absent, and isSelected is left out of JSON, with each instance getting its own Compose
 * state.
 */
package tj.tcell.mytcell.presentation.treasurechest.model.getmarket

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Mb(
  @Json(name = "id")
  val id: Int? = 0,
  @Json(name = "volume")
  val volume: Int? = 0,
  @Json(ignore = true)
  var isSelected: MutableState<Boolean> = mutableStateOf(false)
)
