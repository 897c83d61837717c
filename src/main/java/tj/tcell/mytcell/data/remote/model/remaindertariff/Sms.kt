/*
 * Looser than remainder.Sms: both lists may be null, smsSimple may hold null elements, and
 * smsUnlim holds untyped JSON values.
 */
package tj.tcell.mytcell.data.remote.model.remaindertariff

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Sms(
    @Json(name = "sms_simple") val smsSimple: List<SmsSimple?>? = null,
    @Json(name = "sms_unlim") val smsUnlim: List<Any?>? = null
)
