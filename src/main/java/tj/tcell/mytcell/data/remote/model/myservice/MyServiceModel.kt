/*
 * Two lists of AvailableServ, availableServs and userServs, each defaulting to empty when its key
 * is absent.
 */
package tj.tcell.mytcell.data.remote.model.myservice

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyServiceModel(

	@Json(name="availableServs")
	val availableServs: List<AvailableServ>? = emptyList(),

	@Json(name="userServs")
	val userServs: List<AvailableServ>? = emptyList()
)
