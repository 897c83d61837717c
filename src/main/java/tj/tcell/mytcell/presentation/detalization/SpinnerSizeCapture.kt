/*
 * Layout callback that stores the node's measured pixel size, converted to a float Size, into
 * shared state, overwriting the earlier value.
 */
package tj.tcell.mytcell.presentation.detalization

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.toSize

class SpinnerSizeCapture(private val size: MutableState<Size>) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        size.value = coordinates.size.toSize()
    }
}
