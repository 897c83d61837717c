package tj.tcell.core.common

import javax.inject.Inject

/** The click feedback handed to the PIN view models. */
class VibrationOnClick @Inject constructor()
