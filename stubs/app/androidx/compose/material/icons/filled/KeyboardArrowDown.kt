// Stand-in for the material-icons-core arrow: a plain downward triangle.
package androidx.compose.material.icons.filled

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

val Icons.Filled.KeyboardArrowDown: ImageVector by lazy {
    ImageVector.Builder(
        name = "Filled.KeyboardArrowDown",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f
    ).apply {
        path(fill = SolidColor(Color.Black)) {
            moveTo(6f, 9f)
            lineTo(18f, 9f)
            lineTo(12f, 16f)
            close()
        }
    }.build()
}
