package tj.tcell.core.state

/** A screen's view of one call: its answer, whether it runs, or its error text. */
data class UiState<T>(
    val data: T? = null,
    val isLoading: Boolean = false,
    val error: String? = null
)
