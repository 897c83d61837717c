package tj.tcell.mytcell.data.remote.model.teznet.teznetChangeTrpl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is nullable. An absent key takes its default, while an explicit JSON null stays
 * null.
 */
@JsonClass(generateAdapter = true)
data class ChangeTeznetTrplModel(
    @Json(name = "code")
    val code: Int? = -1,
    @Json(name = "err_msg")
    val errMsg: String? = "",
    @Json(name = "status")
    val status: Boolean? = false
)
