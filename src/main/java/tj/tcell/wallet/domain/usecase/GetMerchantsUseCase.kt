/*
 * Fetches a category's services and caches them in the local database, and fetches one service's
 * details without caching.
 */
package tj.tcell.wallet.domain.usecase

import javax.inject.Inject
import tj.tcell.core.db.AppDatabase
import tj.tcell.core.db.Post
import tj.tcell.wallet.data.remote.ServiceApi
import tj.tcell.wallet.data.remote.model.merchant.MerchantListRequestBody
import tj.tcell.wallet.data.remote.model.merchantsingle.MerchantSingleRequestBody

/** The services of a payment category (kept in the local database) and one service's details. */
class GetMerchantsUseCase @Inject constructor(private val api: ServiceApi, private val db: AppDatabase) {
    fun execute(body: MerchantListRequestBody) = walletCall({ refusal(it.resultCode, it.resultDescription) }) {
        // The insert runs inside the call, before walletCall checks resultCode. A refused reply's
        // services are stored as well, and a database failure ends the flow as Exception.
        api.getMerchants(body).also { model ->
            db.postDao().insertAll(model.service.orEmpty().map {
                // Nulls are stored as id 0 and empty name or icon, and every row is tagged with
                // the requested categoryId.
                Post(it.id ?: 0, it.name.orEmpty(), it.icon.orEmpty(), body.categoryId)
            })
        }
    }

    fun getMerchantSingle(body: MerchantSingleRequestBody) =
        walletCall({ refusal(it.resultCode, it.resultDescription) }) { api.getMerchantSingle(body) }
}
