package tj.tcell.core.logging

import javax.inject.Inject

/** The app's logger, handed to the view models that take one. */
class Logger @Inject constructor()
