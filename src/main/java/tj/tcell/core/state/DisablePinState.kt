package tj.tcell.core.state

/** A screen's view of one PIN call: its answer, whether it runs, or its error text. */
data class DisablePinState<T>(
    val isLoading: Boolean = false,
    val data: T? = null,
    val error: String? = null,
)
