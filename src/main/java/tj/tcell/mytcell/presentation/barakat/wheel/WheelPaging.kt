/*
 * Two histories of the lucky wheel, the points and the prizes, load page by page through one
 * generic paging source. That source calls an API method with a page number and the page size,
 * then picks the item list out of the answer. The two subclasses only bind it to their endpoint
 * and to the part of the body that holds the items. A small extension turns a call's Resource
 * outcome into the UiState a screen shows.
 */
package tj.tcell.mytcell.presentation.barakat.wheel

import androidx.paging.PagingSource
import androidx.paging.PagingState
import retrofit2.Response
import tj.tcell.core.state.UiState
import tj.tcell.mytcell.data.remote.model.barakat.wheel.gifthistory.GiftWheelModel
import tj.tcell.mytcell.data.remote.model.barakat.wheel.gifthistory.PrizHistory
import tj.tcell.mytcell.data.remote.model.barakat.wheel.history.Data
import tj.tcell.mytcell.data.remote.model.barakat.wheel.history.WheelHistoryModel
import tj.tcell.mytcell.data.repository.ApiService
import tj.tcell.mytcell.utils.Resource

/**
 * The size asked of the server is also the test for the end: a page shorter than this is the last
 * one.
 */
private const val PAGE_SIZE = 10

/** Pages of a history that the server numbers from 1, [PAGE_SIZE] items each. */
abstract class WheelPagingSource<M, T : Any>(
    private val call: suspend (page: Int, size: Int) -> Response<M>,
    private val items: (M) -> List<T>
) : PagingSource<Int, T>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        // The first load has no key, so it starts at page 1.
        val page = params.key ?: 1
        return try {
            val response = call(page, PAGE_SIZE)
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                // A failed status or a missing body becomes an error, with the error body's text
                // as the message, or the status message when there is no error body.
                return LoadResult.Error(IllegalStateException(response.errorBody()?.string() ?: response.message()))
            }
            val list = items(body)
            // For example, page 3 with 10 items gives keys 2 and 4, and page 3 with 7 items gives
            // 2 and no next. A full last page costs one more request, which comes back short or
            // empty.
            LoadResult.Page(list, if (page > 1) page - 1 else null, if (list.size < PAGE_SIZE) null else page + 1)
        } catch (e: Exception) {
            // Network and parsing failures from the call or from the item picker end this load as
            // an error, so the screen can show it.
            LoadResult.Error(e)
        }
    }

    /**
     * With no refresh key, a refresh starts over from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, T>): Int? = null
}

/** The points the subscriber got, newest first. */
class PointsHistoryPagingSource(api: ApiService) :
    WheelPagingSource<WheelHistoryModel, Data>(api::pointsHistory, { it.data })

/** The prizes the wheel gave, newest first. */
class WheelHistoryPagingSource(api: ApiService) :
    WheelPagingSource<GiftWheelModel, PrizHistory>(api::wheelHistory, { it.data?.prizHistory.orEmpty() })

/** A call's outcome as a screen state. */
internal fun <T> Resource<T>.toUiState(): UiState<T> = when (this) {
    is Resource.ResourceSuccess -> UiState(data = data)
    is Resource.ResourceLoading -> UiState(isLoading = true)
    is Resource.ResourceError -> UiState(error = message)
    is Resource.ResourceException -> UiState(error = exception.toString())
}
