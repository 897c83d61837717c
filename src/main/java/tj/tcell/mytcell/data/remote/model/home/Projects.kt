/*
 * Holds three optional nested sections of the home response; Moshi builds its adapter, and each
 * missing key defaults to a no-argument instance.
 */
package tj.tcell.mytcell.data.remote.model.home

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Projects(
    @Json(name = "dnbo")
    val dnbo: Dnbo? = Dnbo(),

    @Json(name = "lovi_udachu")
    val loviUdachu: LoviUdachu? = LoviUdachu(),

    @Json(name = "main_button")
    val mainButton: MainButton? = MainButton()
)
