/*
 * Moshi model wrapping one J2 value, defaulted to J2() when absent.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Supplier(
    @Json(name = "J2")
    val j2: J2? = J2()
)
