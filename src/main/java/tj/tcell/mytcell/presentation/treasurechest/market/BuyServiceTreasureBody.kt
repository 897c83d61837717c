/*
 * Request body that sends one integer service id under the JSON key package_id.
 */
package tj.tcell.mytcell.presentation.treasurechest.market

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BuyServiceTreasureBody(
    @Json(name = "package_id")
    val servId: Int,
)
