/*
 * Holds traffic status decoded by TrafficConditionDataJsonAdapter: three nullable lists of
 * nullable Ints, a result code and message, and three Int totals. Absent keys take the declared
 * defaults, and explicit JSON nulls stay null.
 */
package tj.tcell.mytcell.data.remote.model.trafficConditin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrafficConditionData(

    @Json(name="MbPackTrans")
    val mbPackTrans: List<Int?>? = emptyList(),

    @Json(name="minPackTrans")
    val minPackTrans: List<Int?>? = emptyList(),

    @Json(name="resultCode")
    val resultCode: Int? = 0,

    @Json(name="resultMsg")
    val resultMsg: String? = "",

    @Json(name="smsPackTrans")
    val smsPackTrans: List<Int?>? = emptyList(),

    @Json(name="userMB")
    val userMB: Int? = 0,

    @Json(name="userMin")
    val userMin: Int? = 0,

    @Json(name="userSMS")
    val userSMS: Int? = 0,
)
