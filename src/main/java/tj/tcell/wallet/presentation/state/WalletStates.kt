package tj.tcell.wallet.presentation.state

import tj.tcell.mytcell.data.remote.model.balance.BalancePhoneModel
import tj.tcell.wallet.data.remote.model.merchant.MerchantListModel
import tj.tcell.wallet.data.remote.model.transfer.TransferMethod
import tj.tcell.wallet.data.remote.model.walletinfo.WalletInfoModel

/** The services of one category, as fetched or as filtered by name. */
data class ServicesState(
    val data: MerchantListModel? = null,
    val isLoading: Boolean = false,
    val error: String? = null
)

/** The customer's wallet accounts offered as payment sources. */
data class PaymentMethodState(
    val value: WalletInfoModel? = null,
    val isLoading: Boolean = false,
    val error: String? = null
)

/** The phone's balance offered as a payment source. */
data class BalancePhoneState(
    val value: BalancePhoneModel? = null,
    val isLoading: Boolean = false,
    val error: String? = null
)

/** The transfer screen: the ways of sending money it offers. */
data class TransferState(
    val transferMethods: List<TransferMethod> = emptyList(),
    val isLoading: Boolean = false,
    val error: String? = null
)

enum class LoadStatus { IDLE }
