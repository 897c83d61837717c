package tj.tcell.mytcell.data.repository

import androidx.paging.PagingSource
import androidx.paging.PagingState

/** Pages of a list that the server numbers from [firstPage]; [loadPage] gives a page's items and the page count. */
class ApiPagingSource<T : Any>(
    private val firstPage: Int,
    private val loadPage: suspend (page: Int) -> Pair<List<T>, Int>
) : PagingSource<Int, T>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        val page = params.key ?: firstPage
        return try {
            val (items, totalPages) = loadPage(page)
            LoadResult.Page(
                data = items,
                prevKey = if (page > firstPage) page - 1 else null,
                nextKey = if (page + 1 < totalPages) page + 1 else null
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, T>): Int? = state.anchorPosition?.let { anchor ->
        state.closestPageToPosition(anchor)?.let { it.prevKey?.plus(1) ?: it.nextKey?.minus(1) }
    }
}

/** The body of a successful answer, or an exception with the server's text. */
internal fun <T> retrofit2.Response<T>.bodyOrThrow(): T {
    val body = body()
    if (!isSuccessful || body == null) {
        throw IllegalStateException(errorBody()?.string()?.takeIf { it.isNotBlank() } ?: "${code()} ${message()}")
    }
    return body
}
