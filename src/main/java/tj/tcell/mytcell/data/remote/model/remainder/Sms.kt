/*
 * smsSimple has no default, so a missing or null key makes decoding throw. An absent sms_unlim
 * becomes an empty list.
 */
package tj.tcell.mytcell.data.remote.model.remainder

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Sms(
    @Json(name = "sms_simple")
    val smsSimple: List<SmsSimple>,
    @Json(name = "sms_unlim")
    val smsUnlim: List<SmsUnlim>? = emptyList()
)
