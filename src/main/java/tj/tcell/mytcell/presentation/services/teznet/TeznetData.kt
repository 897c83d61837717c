/*
 * Immutable value holding a Painter, a title and a subtitle, none of them nullable.
 */
package tj.tcell.mytcell.presentation.services.teznet

import androidx.compose.ui.graphics.painter.Painter

data class TeznetData(val painter: Painter, val title: String, val subtitle: String)
