package tj.tcell.core.state

/** The outcome of one call, as the PIN, Barakat and profile view models collect it. */
sealed class ResultState<out T> {
    data class Success<out T>(val data: T) : ResultState<T>()
    object Loading : ResultState<Nothing>()
    data class Error(val message: String) : ResultState<Nothing>()
    data class Failure(val exception: Throwable) : ResultState<Nothing>()
}
