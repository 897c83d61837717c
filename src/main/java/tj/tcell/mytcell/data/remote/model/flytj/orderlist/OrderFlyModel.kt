/*
 * Describes one page of an order list response for Moshi: page numbers and counts, page URLs, a
 * list of Data items, a list of Link entries and an Included value. Every property is nullable and
 * has a default, which the adapter applies only for keys that are absent from the JSON.
 */
package tj.tcell.mytcell.data.remote.model.flytj.orderlist

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderFlyModel(
    @Json(name = "current_page")
    val currentPage: Int? = 0,
    @Json(name = "data")
    val data: List<Data?>? = listOf(),
    @Json(name = "first_page_url")
    val firstPageUrl: String? = "",
    @Json(name = "from")
    val from: Int? = 0,
    @Json(name = "included")
    val included: Included? = Included(),
    @Json(name = "last_page")
    val lastPage: Int? = 0,
    @Json(name = "last_page_url")
    val lastPageUrl: String? = "",
    @Json(name = "links")
    val links: List<Link?>? = listOf(),
    @Json(name = "next_page_url")
    val nextPageUrl: String? = "",
    @Json(name = "path")
    val path: String? = "",
    @Json(name = "per_page")
    val perPage: Int? = 0,
    @Json(name = "prev_page_url")
    val prevPageUrl: Any? = Any(),
    @Json(name = "to")
    val to: Int? = 0,
    @Json(name = "total")
    val total: Int? = 0
)
