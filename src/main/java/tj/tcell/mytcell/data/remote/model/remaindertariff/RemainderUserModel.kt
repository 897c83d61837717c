/*
 * Holds the gprs, minutes and sms remainders, each nullable with a fresh default object used when
 * its key is absent.
 */
package tj.tcell.mytcell.data.remote.model.remaindertariff

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
data class RemainderUserModel(
    @Json(name = "gprs")
    val gprs: Gprs?= Gprs(),
    @Json(name = "minutes")
    val minutes: Minutes?= Minutes(),
    @Json(name = "sms")
    val sms: Sms?= Sms()
)
