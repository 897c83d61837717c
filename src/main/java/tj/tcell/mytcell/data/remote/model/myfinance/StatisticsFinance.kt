/*
 * Holds one dated pair of charge and payment sums read from JSON, with defaults for absent fields.
 */
package tj.tcell.mytcell.data.remote.model.myfinance

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StatisticsFinance(
    @Json(name = "date_finance")
    val dateFinance: String? = "",
    @Json(name = "sum_charge")
    val sumCharge: Double? = 0.0,
    @Json(name = "sum_payment")
    val sumPayment: Double? = 0.0

) { companion object{
        /**
         * Same values as the defaults, so it equals StatisticsFinance().
         */
        val Empty  = StatisticsFinance("",0.0,0.0)
    } }
