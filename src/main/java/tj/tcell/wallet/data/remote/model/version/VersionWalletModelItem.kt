/*
 * Holds one version entry as four nullable fields. Moshi's generated adapter fills a field with
 * its default, "" or 0, only when its key is absent, so an explicit JSON null stays null.
 */
package tj.tcell.wallet.data.remote.model.version

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 0)
data class VersionWalletModelItem(
    @Json(name = "comment")
    val comment: String? = "",
    @Json(name = "model")
    val model: Int? = 0,
    @Json(name = "status")
    val status: Int? = 0,
    @Json(name = "version")
    val version: String? = ""
)
