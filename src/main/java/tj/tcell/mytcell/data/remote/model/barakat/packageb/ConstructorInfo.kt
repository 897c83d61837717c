/*
 * Groups conversion rates, keys and limits. Each field is nullable and defaults to a new instance
 * created with no arguments.
 */
package tj.tcell.mytcell.data.remote.model.barakat.packageb

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConstructorInfo(
    @Json(name = "convert_vol")
    val convertVol: ConvertVol? = ConvertVol(),
    @Json(name = "keys")
    val keys: Keys? = Keys(),
    @Json(name = "limits")
    val limits: Limits? = Limits()
)
