package tj.tcell.mytcell.presentation.services.teznet

import androidx.compose.ui.graphics.painter.Painter
import com.squareup.moshi.JsonClass

/**
 * generateAdapter makes Moshi use TeznetDataJsonAdapter for this class.
 */
@JsonClass(generateAdapter = true)
data class TeznetData(val painter: Painter, val title: String, val subtitle: String)
