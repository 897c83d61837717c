package tj.tcell.mytcell.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Response
import tj.tcell.mytcell.utils.Resource

/** Loading, then the body of a successful answer, the server's text of a failed one, or the exception. */
internal fun <T> resourceFlow(call: suspend () -> Response<T>): Flow<Resource<T>> = flow {
    emit(Resource.ResourceLoading)
    val response = try {
        call()
    } catch (e: Exception) {
        emit(Resource.ResourceException(e))
        return@flow
    }
    val body = response.body()
    if (response.isSuccessful && body != null) {
        emit(Resource.ResourceSuccess(body))
    } else {
        emit(Resource.ResourceError(response.errorBody()?.string()?.takeIf { it.isNotBlank() } ?: response.message()))
    }
}
