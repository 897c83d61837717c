/*
 * Describes one slider entry: its activity, ids, name, path, description, order and date strings,
 * each nullable and defaulted so a missing JSON key still yields a value.
 */
package tj.tcell.wallet.data.remote.model.slider

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An explicit JSON null keeps null rather than the default.
 */
@JsonClass(generateAdapter = true)
data class WalletSliderModelItem(
    @Json(name = "activity") val activity: ActivitySliderWalletModel? = ActivitySliderWalletModel(),
    @Json(name = "end_date") val endDate: String? = "",
    @Json(name = "id") val id: Int? = 0,
    @Json(name = "lang_id") val langId: Int? = 0,
    @Json(name = "order_num") val orderNum: Any? = Any(),
    @Json(name = "slider_id") val sliderId: Int? = 0,
    @Json(name = "slider_name") val sliderName: String? = "",
    @Json(name = "slider_path") val sliderPath: String? = "",
    @Json(name = "slider_path_desc") val sliderPathDesc: String? = "",
    @Json(name = "start_date") val startDate: String? = ""
)
