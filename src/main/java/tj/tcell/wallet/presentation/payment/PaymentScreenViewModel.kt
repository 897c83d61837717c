/*
 * Drives a payment screen: creating it loads the user's cards, and each successful card load then
 * fetches the wallet accounts and the phone balance. A payment takes three calls in order.
 * loadMerchantSingle stores the merchant and its commission details, checkMerchantAvailability
 * stores the check result, and createPayment reads both stored states to build its request. Each
 * remote call is a use-case flow collected in viewModelScope. Apart from the card load, each call
 * maps every emitted Resource (loading, success, error, exception) onto a Compose state property
 * that the screen observes.
 */
package tj.tcell.wallet.presentation.payment

import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import tj.tcell.core.preferences.AppPreference
import tj.tcell.core.state.UiState
import tj.tcell.mytcell.data.remote.model.balance.BalancePhoneModel
import tj.tcell.mytcell.utils.Resource
import tj.tcell.wallet.data.remote.model.cards.Card
import tj.tcell.wallet.data.remote.model.cards.GetCardsModel
import tj.tcell.wallet.data.remote.model.cards.GetCardsRequestBody
import tj.tcell.wallet.data.remote.model.merchantsingle.MerchantSingleModel
import tj.tcell.wallet.data.remote.model.merchantsingle.MerchantSingleRequestBody
import tj.tcell.wallet.data.remote.model.payment.CreatePaymentModel
import tj.tcell.wallet.data.remote.model.payment.CreatePaymentRequestBody
import tj.tcell.wallet.data.remote.model.payment.MerchantAvailabilityRequestBody
import tj.tcell.wallet.data.remote.model.payment.PaymentCheckModel
import tj.tcell.wallet.data.remote.model.payment.PaymentMethod
import tj.tcell.wallet.data.remote.model.walletinfo.Account
import tj.tcell.wallet.data.remote.model.walletinfo.WalletInfoModel
import tj.tcell.wallet.data.remote.model.walletinfo.WalletInfoRequestBody
import tj.tcell.wallet.domain.usecase.CardsUseCase
import tj.tcell.wallet.domain.usecase.GetMainPageUseCase
import tj.tcell.wallet.domain.usecase.GetMerchantsUseCase
import tj.tcell.wallet.domain.usecase.GetMyTcellHomeUseCase
import tj.tcell.wallet.domain.usecase.PaymentUseCase
import tj.tcell.wallet.presentation.state.BalancePhoneState
import tj.tcell.wallet.presentation.state.PaymentMethodState
import tj.tcell.wallet.util.BigDecimalCalculator
import tj.tcell.wallet.util.DeviceInfo
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Hilt supplies the five use cases and AppPreference. appPreference is public, while the use cases
 * stay private to this class.
 */
@HiltViewModel
class PaymentScreenViewModel @Inject constructor(
    private val paymentUseCase: PaymentUseCase,
    private val getMyTcellHomeUseCase: GetMyTcellHomeUseCase,
    private val getMerchantsUseCase: GetMerchantsUseCase,
    private val getMainPageUseCase: GetMainPageUseCase,
    private val cardsUseCase: CardsUseCase,
    val appPreference: AppPreference
) : ViewModel() {

    /**
     * Written only by createPayment's collector. Before the first payment it holds an empty
     * UiState with no data, no error and no loading flag.
     */
    var createPaymentState: UiState<CreatePaymentModel> by mutableStateOf(value = UiState())
        private set

    /**
     * On success this holds the whole WalletInfoModel. The accounts list and selectedAccount are
     * pulled out of the same response separately.
     */
    var paymentMethodsState: PaymentMethodState by mutableStateOf(PaymentMethodState())
        private set


    /**
     * Set by checkMerchantAvailability and read by createPayment for the account, msisdn and
     * params list. Until a check succeeds, createPayment sends "" as the account, null as the
     * msisdn and "" for the params.
     */
    var paymentCheckState: UiState<PaymentCheckModel> by mutableStateOf(UiState())
        private set

    /**
     * Source of the service id, commission rate and commission type for both payment requests. If
     * it has no data, the service id is null unless type is 3, the rate is 0.0 and the commission
     * type is 0.
     */
    var merchantSingleState: UiState<MerchantSingleModel> by mutableStateOf(UiState())
        private set


    /**
     * Used only by calculateCommission, so all commission figures the screen gets from this class
     * pass through the same calculator instance.
     */
    private val commissionCalculator = BigDecimalCalculator()
    /**
     * Filled only by loadPhoneBalance, which runs after every successful card load.
     */
    var phoneBalanceState: BalancePhoneState by mutableStateOf(BalancePhoneState())
        private set


    /**
     * Stays "" until a wallet load finds an account with id 1. It is reassigned on every
     * successful wallet load, so it can go back to "".
     */
    var selectedAccount: String = ""
    val accounts: MutableList<Account> = mutableListOf<Account>()
    val cards: MutableList<Card> = mutableListOf<Card>()
    val userLogin = appPreference.getUser()?.msisdn
    val sessionToken = appPreference.getToken()
    val locale = appPreference.getLanguage()
    /**
     * deviceId and clientId are read once, when the view model is constructed. Both payment
     * requests reuse them, sending deviceId as the device id and also as the IMEI. Their other
     * user and token fields are read from appPreference afresh on each call.
     */
    val deviceId = appPreference.getDeviceId()
    val clientId = appPreference.getUser()?.customerId.orEmpty()
    val customerPhone = appPreference.getUser()?.msisdn.orEmpty()
    val gson: Gson = Gson()

    /**
     * The card load starts as soon as the view model is created, and its success in turn starts
     * the wallet and balance loads.
     */
    init {
        loadCards()
    }


    /**
     * Reads the token, login, user code, device id and customer id from appPreference on each
     * call. The local deviceId and clientId shadow the class fields of the same name.
     */
    fun loadCards() {
        viewModelScope.launch {
            val token = appPreference.getToken() ?: ""
            val login = appPreference.getUser()?.msisdn ?: ""
            val userId = appPreference.getUser()?.code.orEmpty()
            val deviceId = appPreference.getDeviceId()
            val clientId = appPreference.getUser()?.customerId.orEmpty()


            // deviceId is passed in two positions of the request. Each call launches a new
            // coroutine, so calling this twice runs two collections side by side.
            cardsUseCase(
                GetCardsRequestBody(
                    1, token, login, userId, 1, deviceId, DeviceInfo.deviceModel(), deviceId, clientId
                )
            ).collect(object : FlowCollector<Resource<GetCardsModel>> {
                override suspend fun emit(walletResource: Resource<GetCardsModel>) {
                    when (walletResource) {
                        is Resource.ResourceSuccess -> {
                            // The list is refilled on each call.
                            cards.clear()
                            // A null cards list becomes an empty list through orEmpty, so a
                            // success without cards leaves cards empty.
                            for (card in walletResource.data.cards.orEmpty()) {
                                cards.add(card)
                            }
                            Log.d("TAG", "getCards: $cards")
                            // The follow-up loads start only on success. Each launches its own
                            // coroutine, so they run independently of this collector and of each
                            // other. Every successful emission starts another pair.
                            loadPaymentMethods()
                            loadPhoneBalance()
                            UiState<GetCardsModel>(
                                data = walletResource.data
                            )
                        }

                        is Resource.ResourceLoading -> {
                            UiState<GetCardsModel>(isLoading = true)
                        }

                        is Resource.ResourceError -> {
                            UiState<GetCardsModel>(error = walletResource.message)
                        }

                        is Resource.ResourceException -> {
                            UiState<GetCardsModel>(error = walletResource.exception.toString())
                        }
                    }
                }

            })
        }
    }

    /**
     * Must succeed before checkMerchantAvailability and createPayment to give them a real service
     * id and commission details. A later call overwrites the stored merchant for both.
     */
    fun loadMerchantSingle(merchantSingleRequestBody: MerchantSingleRequestBody) {
        viewModelScope.launch {
            getMerchantsUseCase.getMerchantSingle(merchantSingleRequestBody)
                .collect(object : FlowCollector<Resource<MerchantSingleModel>> {
                    override suspend fun emit(walletResource: Resource<MerchantSingleModel>) {
                        merchantSingleState = when (walletResource) {
                            is Resource.ResourceSuccess -> UiState(
                                data = walletResource.data
                            )

                            is Resource.ResourceLoading -> UiState(
                                isLoading = true
                            )

                            is Resource.ResourceError -> UiState(
                                error = walletResource.message
                            )

                            is Resource.ResourceException -> UiState(
                                error = walletResource.exception.toString()
                            )
                        }

                    }
                })
        }
    }

    /**
     * Runs after each successful card load and can also be called on its own. On success it
     * refills accounts and sets selectedAccount, in addition to updating paymentMethodsState.
     */
    fun loadPaymentMethods() {
        // The request is built before the coroutine starts
        val requestBody = WalletInfoRequestBody(
            msisdn = appPreference.getUser()?.msisdn.orEmpty(),
            langId = 1,
            code = appPreference.getUser()?.code.orEmpty(),
            token = appPreference.getToken() ?: "",
            deviceImei = appPreference.getDeviceId(),
            deviceModel = DeviceInfo.deviceModel(),
            deviceId = appPreference.getDeviceId(),
            customerId = appPreference.getUser()?.customerId.orEmpty()
        )
        viewModelScope.launch {
            getMainPageUseCase.getWalletInfo(
                requestBody
            ).collect(object : FlowCollector<Resource<WalletInfoModel>> {
                override suspend fun emit(walletResource: Resource<WalletInfoModel>) {
                    when (walletResource) {
                        is Resource.ResourceSuccess -> {
                            val firstAccount = walletResource.data.customer?.accounts?.firstOrNull()
                            PaymentMethod(
                                firstAccount?.balance ?: 0.0,
                                firstAccount?.account ?: "",
                                "",
                                firstAccount?.type ?: 0,
                                "Кошелёк",
                                firstAccount?.id.toString()
                            )

                            // Null accounts are skipped; the list is refilled on each call. Without
                            // an account of id 1, selectedAccount is left empty.
                            accounts.clear()
                            // Example: accounts [null, id 2 "A", id 1 "B"] give accounts [A, B]
                            // and selectedAccount "B". If two accounts have id 1, the first one
                            // listed wins.
                            for (account in walletResource.data.customer!!.accounts!!) {
                                if (account != null) {
                                    accounts.add(account)
                                }
                            }

                            // The wallet's own account is the one with id 1
                            selectedAccount =
                                accounts.filter { it ->
                                    it.id == 1
                                }.firstOrNull()?.account ?: ""


                            Log.d("TAG", "paymentMethodList: $accounts")


                            // The state is assigned after accounts and selectedAccount are filled,
                            // so anything reacting to this success already sees the new list and
                            // selection.
                            paymentMethodsState = PaymentMethodState(value = walletResource.data)

                        }

                        is Resource.ResourceLoading -> {
                            // A loading emission replaces the whole state, so the previously
                            // loaded wallet data is no longer held while a reload is in progress.
                            paymentMethodsState = PaymentMethodState(isLoading = true)
                        }

                        is Resource.ResourceError -> {
                            paymentMethodsState = PaymentMethodState(error = walletResource.message)
                        }

                        is Resource.ResourceException -> {
                            paymentMethodsState = PaymentMethodState(error = walletResource.exception.toString())
                        }
                    }
                }
            })
        }
    }



    /**
     * The balance use case takes no request body from this class, unlike the other loads.
     */
    fun loadPhoneBalance() {
        viewModelScope.launch {
            getMyTcellHomeUseCase.getPhoneBalance()
                .collect(object : FlowCollector<Resource<BalancePhoneModel>> {
                    override suspend fun emit(result: Resource<BalancePhoneModel>) {
                        // Every emission is logged, including the loading and error ones.
                        Log.d("TAG", "result: $result")
                        // Only Resource.Exception produces the no-connection message.
                        phoneBalanceState = when (result) {
                            is Resource.ResourceError -> BalancePhoneState(
                                error = result.message
                            )

                            is Resource.ResourceLoading -> BalancePhoneState(
                                isLoading = true
                            )

                            is Resource.ResourceException -> BalancePhoneState(
                                error = "Отсутствует подключение к сети."
                            )

                            is Resource.ResourceSuccess -> BalancePhoneState(
                                value = result.data
                            )
                        }


                    }
                })
        }
    }


    /**
     * Sends the payment using the merchant and check results already held in state. Type 3 always
     * uses service id 3, ignoring the loaded merchant. The total is commission plus amount, summed
     * in decimal and rounded HALF_UP to 2 places: 100.0 + 1.255 gives 101.26. Non-empty params of
     * the check are sent as a JSON array.
     */
    fun createPayment(
        amount: Double,
        commissionAmount: Double?,
        operationType: Int,
        accountType: Int,
        customerAccount: String,
        articul: String,
        type: Int = 2,
        qrHash: String? = null
    ) {
        // Returning here happens before any request is built or any state changes, so
        // createPaymentState keeps whatever it held before.
        if (commissionAmount == null) return

        // The request is built before the coroutine starts
        val requestBody = CreatePaymentRequestBody(
            appPreference.getUser()?.msisdn.orEmpty(),
            1,
            appPreference.getUser()?.code.orEmpty(),
            appPreference.getToken() ?: "",
            if (type == 3) 3 else merchantSingleState.data?.service?.id,
            amount,
            paymentCheckState.data?.account ?: "",
            paymentCheckState.data?.msisdn,
            accountType,
            merchantSingleState.data?.service?.commissionDetail?.rate ?: 0.0,
            merchantSingleState.data?.service?.commissionDetail?.type?.toIntOrNull() ?: 0,
            BigDecimal.valueOf(commissionAmount).add(BigDecimal.valueOf(amount)).setScale(
                2,
                RoundingMode.HALF_UP
            )
                .toDouble(),
            operationType,
            commissionAmount,
            customerAccount,
            deviceId,
            DeviceInfo.deviceModel(),
            clientId,
            "1",
            deviceId,
            articul,
            if (paymentCheckState.data?.resultText?.paramsList.isNullOrEmpty()) "" else
                GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create()
                    .toJson(paymentCheckState.data?.resultText?.paramsList),
            qrHash
        )

        // Because requestBody is already fixed, state changes after this call, such as a new check
        // or merchant load, don't alter what is sent.
        viewModelScope.launch {
            // The request carries the merchant's commission rate, or 0.0, and its type string
            // parsed as an Int: "2" gives 2, while a missing or non-numeric type gives 0. Params
            // go through Gson with IDENTITY naming, so the JSON keys equal the field names of the
            // params class.
            paymentUseCase(
                requestBody
            ).collect(object : FlowCollector<Resource<CreatePaymentModel>> {
                override suspend fun emit(walletResource: Resource<CreatePaymentModel>) {
                    // Each emission replaces createPaymentState whole. An error or exception
                    // clears any data from an earlier successful payment.
                    createPaymentState = when (walletResource) {
                        is Resource.ResourceSuccess -> UiState(
                            data = walletResource.data
                        )

                        is Resource.ResourceLoading -> UiState(
                            isLoading = true
                        )

                        is Resource.ResourceError -> UiState(
                            error = walletResource.message
                        )

                        is Resource.ResourceException -> UiState(
                            error = walletResource.exception.toString()
                        )
                    }
                }
            })
        }
    }

    /**
     * As in createPayment, a missing commission makes the call do nothing. The total is rounded
     * the same way as in createPayment, so both requests carry the same figure for the same inputs.
     */
    fun checkMerchantAvailability(
        amount: Double,
        commissionAmount: Double?,
        account: String,
        accountName: String?,
        accountType: Int,
        operationType: Int,
        customerAccount: String,
        type: Int = 2,
        onSuccess: (PaymentCheckModel) -> Unit,
        articul: String,
        qrHash: String? = null
    ) {
        // Unlike createPayment, the request is built inside the coroutine and sends no commission
        // rate. The account and account name come from the caller, not from a stored check.
        val commission = commissionAmount ?: return
        viewModelScope.launch {
            // serviceId follows the same rule as createPayment: type 3 sends 3, and any other type
            // sends the loaded merchant's service id or null. Example total: an amount of 50.0
            // with a commission of 0.505 gives 50.51.
            paymentUseCase.checkMerchantAvailability(
                MerchantAvailabilityRequestBody(
                    msisdn = appPreference.getUser()?.msisdn ?: "",
                    langId = 1,
                    token = appPreference.getToken() ?: "",
                    code = appPreference.getUser()?.code.orEmpty(),
                    serviceId = if (type == 3) 3 else merchantSingleState.data?.service?.id,
                    amount = amount,
                    account = account,
                    account2 = accountName,
                    accountType = accountType,
                    commissionType = merchantSingleState.data?.service?.commissionDetail?.type?.toIntOrNull() ?: 0,
                    totalAmount = BigDecimal.valueOf(commission).add(BigDecimal.valueOf(amount)).setScale(
                        2,
                        RoundingMode.HALF_UP
                    )
                        .toDouble(),
                    operationType = operationType,
                    commissionAmount = commission,

                    customerAccount = customerAccount,
                    deviceId = deviceId,
                    deviceModel = DeviceInfo.deviceModel(),
                    customerId = clientId,
                    deviceType = "1",
                    deviceImei = deviceId,
                    acticulVal = articul,
                    qrHash = qrHash
                )
            ).collect(object : FlowCollector<Resource<PaymentCheckModel>> {
                override suspend fun emit(walletResource: Resource<PaymentCheckModel>) {
                    // A successful check becomes the paymentCheckState that createPayment later
                    // reads. A failed check replaces it with an error and no data.
                    paymentCheckState = when (walletResource) {
                        is Resource.ResourceSuccess -> {
                            // onSuccess runs before paymentCheckState is assigned, so inside the
                            // callback paymentCheckState still holds the value from the previous
                            // emission.
                            onSuccess(walletResource.data)
                            UiState(
                                data = walletResource.data
                            )

                        }


                        is Resource.ResourceLoading -> UiState(
                            isLoading = true
                        )

                        is Resource.ResourceError -> UiState(
                            error = walletResource.message
                        )

                        is Resource.ResourceException -> UiState(
                            error = walletResource.exception.toString()
                        )
                    }
                }
            })
        }
    }



    /**
     * Passes amount and rate to BigDecimalCalculator unchanged. Its nullable result is the kind of
     * commissionAmount that createPayment and checkMerchantAvailability accept; a null there makes
     * both return without sending a request.
     */
    fun calculateCommission(amount: Double, rate: Double): Double? {
        return commissionCalculator.calculate(amount, rate)
    }

}
