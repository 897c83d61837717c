/*
 * Groups the mb, min and sms package sections; each section defaults to a no-argument instance
 * when its key is absent.
 */
package tj.tcell.mytcell.data.remote.model.packagelist

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PackageListModel(
    @Json(name = "mb")
    val mb: Mb? = Mb(),

    @Json(name = "min")
    val min: Min? = Min(),

    @Json(name = "sms")
    val sms: Sms? = Sms()
)
