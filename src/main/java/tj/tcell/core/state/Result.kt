package tj.tcell.core.state

/** The outcome of one call of the home screen, with the HTTP code of a failed answer. */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    object Loading : Result<Nothing>()
    data class Error(val code: Int, val message: String) : Result<Nothing>()
    data class Exception(val t: Throwable) : Result<Nothing>()
}
