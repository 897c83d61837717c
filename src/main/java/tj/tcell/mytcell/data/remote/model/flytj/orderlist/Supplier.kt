/*
 * Holds one optional record per carrier key; each defaults to a fresh no-argument instance, so an
 * absent key never leaves null.
 */
package tj.tcell.mytcell.data.remote.model.flytj.orderlist

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Supplier(
    @Json(name = "FZ") val fZ: FZ? = FZ(),
    @Json(name = "J2") val j2: J2? = J2(),
    @Json(name = "N4") val n4: N4? = N4(),
    @Json(name = "SZ") val sZ: SZ? = SZ(),
    @Json(name = "U6") val u6: U6? = U6()
)
