package tj.tcell.mytcell.utils

/** The outcome of one API call, as the view models collect it. */
sealed class Resource<out T> {
    data class ResourceSuccess<out T>(val data: T) : Resource<T>()
    object ResourceLoading : Resource<Nothing>()
    data class ResourceError(val message: String) : Resource<Nothing>()
    data class ResourceException(val exception: Throwable) : Resource<Nothing>()
}
