/*
 * Defines a light and a dark Material colour set, plus a theme composable that applies one of
 * them.
 */
package tj.tcell.core.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Colours not named here keep the lightColors defaults, and DarkColors likewise keeps the
 * darkColors defaults.
 */
private val LightColors = lightColors(
    primary = Color(0xFF7B1FA2),
    primaryVariant = Color(0xFF4A0072),
    secondary = Color(0xFF00897B),
    background = Color(0xFFFFFFFF),
    surface = Color(0xFFFFFFFF),
)

private val DarkColors = darkColors(
    primary = Color(0xFFCE93D8),
    primaryVariant = Color(0xFF7B1FA2),
    secondary = Color(0xFF80CBC4),
    background = Color(0xFF121212),
    surface = Color(0xFF1E1E1E),
)

/** The app's theme: dark or light colours, on a surface of the background colour. */
@Composable
fun TCellHomeTheme(darkTheme: Boolean, content: @Composable () -> Unit) {
    MaterialTheme(colors = if (darkTheme) DarkColors else LightColors) {
        // Surface paints the background colour and, through contentColorFor, sets a matching
        // content colour for the text inside.
        Surface(color = MaterialTheme.colors.background, content = content)
    }
}
