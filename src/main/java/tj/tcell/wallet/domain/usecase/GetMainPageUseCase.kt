package tj.tcell.wallet.domain.usecase

import javax.inject.Inject
import tj.tcell.core.data.resultStateFlow
import tj.tcell.mytcell.data.remote.model.barakat.packageb.BodyBarakatPackage
import tj.tcell.mytcell.data.remote.model.barakat.packageb.PackageBuyBody
import tj.tcell.mytcell.data.repository.ApiService
import tj.tcell.wallet.data.remote.ServiceApi
import tj.tcell.wallet.data.remote.model.merchant.MerchantCategoriesRequestBody
import tj.tcell.wallet.data.remote.model.walletinfo.WalletInfoRequestBody

/** The wallet's main page: payment categories and the customer's accounts. */
class GetMainPageUseCase @Inject constructor(private val api: ServiceApi, private val loyaltyApi: ApiService) {
    /** The Barakat packages the subscriber may exchange, with the volumes he has. */
    fun getBarakatPackages(body: BodyBarakatPackage) = resultStateFlow { loyaltyApi.barakatPackages(body) }

    /** Exchanges a volume of one package for another. */
    fun buyPackage(body: PackageBuyBody) = resultStateFlow { loyaltyApi.buyPackage(body) }

    fun execute(body: MerchantCategoriesRequestBody) =
        walletCall({ refusal(it.resultCode, it.resultDescription) }) { api.getMerchantCategories(body) }

    fun getWalletInfo(body: WalletInfoRequestBody) =
        walletCall({ refusal(it.resultCode, it.resultDescription) }) { api.getWalletInfo(body) }
}
