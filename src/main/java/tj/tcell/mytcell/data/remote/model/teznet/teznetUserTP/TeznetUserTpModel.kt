/*
 * Holds one record decoded by TeznetUserTpModelJsonAdapter: eight nullable fields keyed by their
 * @Json names, defaulting to an empty string or 0 when a key is absent, while an explicit JSON
 * null stays null.
 */
package tj.tcell.mytcell.data.remote.model.teznet.teznetUserTP

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TeznetUserTpModel (
    @Json(name="banner")
    val banner: String? = "",

    @Json(name="desc")
    val desc: String? = "",

    @Json(name="id")
    val id: Int? = 0,

    @Json(name="name")
    val name: String? = "",

    @Json(name="next_charge_day")
    val nextChargeDay: String? = "",

    @Json(name="price")
    val price: Int? = 0,

    @Json(name="external_traffic")
    val externalTraffic: String? = "",

    @Json(name="social_networks")
    val socialNetworks: String? = "",
)
