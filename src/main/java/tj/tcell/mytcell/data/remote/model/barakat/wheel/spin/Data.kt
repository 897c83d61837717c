/*
 * Holds the spin reply's "msg" and "msisdn" strings; each becomes empty when its key is absent.
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.spin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Data(
    @Json(name = "msg") val msg: String? = "",
    @Json(name = "msisdn") val msisdn: String? = ""
)
