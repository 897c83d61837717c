package tj.tcell.mytcell.utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Wraps one suspending API call as loading, then its answer or the exception it threw. */
object Flows {
    fun <T> safeApiCall(call: suspend () -> T): Flow<Resource<T>> = flow {
        emit(Resource.ResourceLoading)
        val result = try {
            call()
        } catch (e: Exception) {
            emit(Resource.ResourceException(e))
            return@flow
        }
        emit(Resource.ResourceSuccess(result))
    }
}
