package tj.tcell.core.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Response
import tj.tcell.core.state.Result
import tj.tcell.core.state.ResultState

/** Loading, then the body of a successful answer, the server's text of a failed one, or the exception. */
internal fun <T> resultStateFlow(call: suspend () -> Response<T>): Flow<ResultState<T>> = flow {
    emit(ResultState.Loading)
    val response = try {
        call()
    } catch (e: Exception) {
        emit(ResultState.Failure(e))
        return@flow
    }
    val body = response.body()
    if (response.isSuccessful && body != null) {
        emit(ResultState.Success(body))
    } else {
        emit(ResultState.Error(response.errorBody()?.string()?.takeIf { it.isNotBlank() } ?: response.message()))
    }
}

/** Loading, then the body of a successful answer, the code and text of a failed one, or the exception. */
internal fun <T> resultFlow(call: suspend () -> Response<T>): Flow<Result<T>> = flow {
    emit(Result.Loading)
    val response = try {
        call()
    } catch (e: Exception) {
        emit(Result.Exception(e))
        return@flow
    }
    val body = response.body()
    if (response.isSuccessful && body != null) {
        emit(Result.Success(body))
    } else {
        emit(Result.Error(response.code(), response.errorBody()?.string()?.takeIf { it.isNotBlank() } ?: response.message()))
    }
}
