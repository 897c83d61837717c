package tj.tcell.mytcell.presentation.services.teznet

import b3.c_2
import com.squareup.moshi.JsonClass

/**
 * generateAdapter makes Moshi use TeznetDataJsonAdapter for this class.
 */
@JsonClass(generateAdapter = true)
data class TeznetData(val painter: c_2, val title: String, val subtitle: String)
