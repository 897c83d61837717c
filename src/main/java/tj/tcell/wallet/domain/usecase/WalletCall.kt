package tj.tcell.wallet.domain.usecase

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException
import tj.tcell.mytcell.utils.Resource

/**
 * One wallet call as a flow: Loading, then Success; Error when the server refuses (HTTP status, or
 * a reply whose result code is not 0, with its description); Exception when no reply is had.
 */
internal fun <T> walletCall(refusal: (T) -> String? = { null }, call: suspend () -> T): Flow<Resource<T>> = flow {
    emit(Resource.ResourceLoading)
    val reply = try {
        call()
    } catch (e: CancellationException) {
        throw e
    } catch (e: HttpException) {
        emit(Resource.ResourceError("HTTP ${e.code()} ${e.message()}"))
        return@flow
    } catch (e: Exception) {
        emit(Resource.ResourceException(e))
        return@flow
    }
    val refused = refusal(reply)
    emit(if (refused == null) Resource.ResourceSuccess(reply) else Resource.ResourceError(refused))
}

/** The description of a reply whose result code is set and not 0. */
internal fun refusal(code: Int?, description: String?): String? =
    if (code == null || code == 0) null else description ?: "Error $code"
