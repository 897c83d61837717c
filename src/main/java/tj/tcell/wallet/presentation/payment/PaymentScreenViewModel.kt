package tj.tcell.wallet.presentation.payment

import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import balance.BalancePhoneState
import calculator.BigDecimalCalculator
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.hilt.android.lifecycle.HiltViewModel
import device.DeviceInfo
import home.GetMyTcellHomeUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import paymentstate.PaymentMethodState
import preference.AppPreference
import resource.WalletResource
import state.ScreenState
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
import usecase.CardsUseCase
import usecase.GetMainPageUseCase
import usecase.GetMerchantsUseCase
import usecase.PaymentUseCase
import java.math.BigDecimal
import java.math.RoundingMode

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
     * Only this class replaces these states; Compose observes each replacement.
     */
    var createPaymentState: ScreenState<CreatePaymentModel> by mutableStateOf(value = ScreenState())
        private set

    var paymentMethodsState: PaymentMethodState by mutableStateOf(PaymentMethodState())
        private set


    var paymentCheckState: ScreenState<PaymentCheckModel> by mutableStateOf(ScreenState())
        private set

    var merchantSingleState: ScreenState<MerchantSingleModel> by mutableStateOf(ScreenState())
        private set


    private val commissionCalculator = BigDecimalCalculator()
    var phoneBalanceState: BalancePhoneState by mutableStateOf(BalancePhoneState())
        private set


    /**
     * Stays empty until payment methods load with an account whose id is 1.
     */
    var selectedAccount: String = ""
    val accounts: MutableList<Account> = mutableListOf<Account>()
    val cards: MutableList<Card> = mutableListOf<Card>()
    /**
     * These values are read once, when the view model is created. createPayment and
     * checkMerchantAvailability use them, while loadCards and loadPaymentMethods read
     * appPreference again on each call.
     */
    val userLogin = appPreference.user?.login
    val sessionToken = appPreference.sessionToken
    val locale = appPreference.locale ?: ""
    val deviceId = DeviceInfo.getDeviceId() ?: ""
    val clientId = appPreference.clientId ?: ""
    val customerPhone = appPreference.customerPhone ?: ""
    val gson: Gson = Gson()

    init {
        loadCards()
    }


    /**
     * Runs from init; its success triggers the payment-method and phone-balance loads.
     */
    fun loadCards() {
        viewModelScope.launch {
            val token = appPreference.token ?: ""
            val login = appPreference.user?.login ?: ""
            val userId = appPreference.user?.id.toString()
            val locale = appPreference.locale ?: ""
            val deviceId = DeviceInfo.getDeviceId() ?: ""
            val clientId = appPreference.clientId ?: ""
            val customerPhone = appPreference.customerPhone ?: ""


            // Built from appPreference on each call; missing strings are sent as empty rather than
            // failing.
            cardsUseCase(
                GetCardsRequestBody(
                    1, token, login, userId, 1, locale, deviceId, clientId, customerPhone
                )
            ).collect(object : FlowCollector<WalletResource<GetCardsModel>> {
                override suspend fun emit(walletResource: WalletResource<GetCardsModel>) {
                    when (walletResource) {
                        is WalletResource.Success -> {
                            // A null cards list throws here and stops the whole load chain. Cards
                            // are only ever appended, so a second call to loadCards adds the same
                            // cards again.
                            for (card in walletResource.data.cards!!) {
                                cards.add(card)
                            }
                            Log.d("TAG", "getCards: $cards")
                            // Payment methods and phone balance load only after cards arrive; on
                            // Loading, Error or Exception neither request is ever made.
                            loadPaymentMethods()
                            loadPhoneBalance()
                            ScreenState<GetCardsModel>(
                                data = walletResource.data
                            )
                        }

                        is WalletResource.Loading -> {
                            ScreenState<GetCardsModel>(isLoading = true)
                        }

                        is WalletResource.Error -> {
                            ScreenState<GetCardsModel>(error = walletResource.message)
                        }

                        is WalletResource.Exception -> {
                            ScreenState<GetCardsModel>(error = walletResource.throwable.toString())
                        }
                    }
                }

            })
        }
    }

    fun loadMerchantSingle(merchantSingleRequestBody: MerchantSingleRequestBody) {
        viewModelScope.launch {
            getMerchantsUseCase.getMerchantSingle(merchantSingleRequestBody)
                .collect(object : FlowCollector<WalletResource<MerchantSingleModel>> {
                    override suspend fun emit(walletResource: WalletResource<MerchantSingleModel>) {
                        merchantSingleState = when (walletResource) {
                            is WalletResource.Success -> ScreenState(
                                data = walletResource.data
                            )

                            is WalletResource.Loading -> ScreenState(
                                isLoading = true
                            )

                            is WalletResource.Error -> ScreenState(
                                error = walletResource.message
                            )

                            is WalletResource.Exception -> ScreenState(
                                error = walletResource.throwable.toString()
                            )
                        }

                    }
                })
        }
    }

    /**
     * The request is built outside the launch, so a null sessionId throws at the call site. When
     * called from loadCards that is inside the cards collector.
     */
    fun loadPaymentMethods() {
        // The request is built before the coroutine starts
        val requestBody = WalletInfoRequestBody(
            appPreference.sessionId!!,
            1,
            userId = appPreference.user?.id.toString(),
            token = appPreference.token ?: "",
            locale = appPreference.locale ?: "",
            deviceId = DeviceInfo.getDeviceId() ?: "",
            clientId = appPreference.clientId ?: "",
            customerPhone = appPreference.customerPhone ?: ""
        )
        viewModelScope.launch {
            getMainPageUseCase.getWalletInfo(
                requestBody
            ).collect(object : FlowCollector<WalletResource<WalletInfoModel>> {
                override suspend fun emit(walletResource: WalletResource<WalletInfoModel>) {
                    when (walletResource) {
                        is WalletResource.Success -> {
                            val firstAccount = walletResource.data.customer?.accounts?.get(0)
                            PaymentMethod(
                                firstAccount?.balance ?: 0.0,
                                firstAccount?.account ?: "",
                                "",
                                firstAccount?.type ?: 0,
                                "Кошелёк",
                                firstAccount?.id.toString()
                            )

                            // Null accounts are skipped, and the list keeps growing on repeated
                            // calls. The id == 1 lookup below needs at least one such account, or
                            // indexing the empty filter result throws.
                            for (account in walletResource.data.customer!!.accounts!!) {
                                if (account != null) {
                                    accounts.add(account)
                                }
                            }

                            // The wallet's own account is the one with id 1
                            selectedAccount =
                                accounts.filter { it ->
                                    it.id == 1
                                }[0].account


                            Log.d("TAG", "paymentMethodList: $accounts")


                            // The state is set after accounts and selectedAccount are filled, so
                            // observers reacting to it see both already updated.
                            paymentMethodsState = PaymentMethodState(value = walletResource.data)

                        }

                        is WalletResource.Loading -> {
                            paymentMethodsState = PaymentMethodState(isLoading = true)
                        }

                        is WalletResource.Error -> {
                            paymentMethodsState = PaymentMethodState(error = walletResource.message)
                        }

                        is WalletResource.Exception -> {
                            paymentMethodsState = PaymentMethodState(error = walletResource.throwable.toString())
                        }
                    }
                }
            })
        }
    }



    fun loadPhoneBalance() {
        viewModelScope.launch {
            getMyTcellHomeUseCase.getPhoneBalance()
                .collect(object : FlowCollector<Resource<BalancePhoneModel>> {
                    override suspend fun emit(result: Resource<BalancePhoneModel>) {
                        Log.d("TAG", "result: $result")
                        // A Resource.Error keeps the balance in the loading state; only
                        // Resource.Exception produces the no-connection message.
                        phoneBalanceState = when (result) {
                            is Resource.Error -> BalancePhoneState(
                                isLoading = true
                            )

                            is Resource.Loading -> BalancePhoneState(
                                isLoading = true
                            )

                            is Resource.Exception -> BalancePhoneState(
                                error = "Отсутствует подключение к сети."
                            )

                            is Resource.Success -> BalancePhoneState(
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
     * as Double and rounded HALF_UP to 2 places: 100.0 + 1.255 gives 101.26, or 101.25 if the
     * binary sum falls just below the half. Non-empty params are passed through toString and then
     * Gson.toJson on that String, so they are sent as one quoted JSON string, not as an object.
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
        // A missing commission makes the call do nothing, with no state change and no error shown.
        if (commissionAmount == null) return

        // The request is built before the coroutine starts
        val requestBody = CreatePaymentRequestBody(
            appPreference.sessionId!!,
            1,
            appPreference.user?.id.toString(),
            appPreference.token ?: "",
            if (type == 3) 3 else merchantSingleState.data?.service?.id,
            amount,
            paymentCheckState.data?.account ?: "",
            paymentCheckState.data?.msisdn,
            accountType,
            merchantSingleState.data?.service?.commissionDetail?.rate ?: 0.0,
            merchantSingleState.data?.service?.commissionDetail?.type ?: 0,
            BigDecimal(commissionAmount + amount).setScale(
                2,
                RoundingMode.HALF_UP
            )
                .toDouble(),
            operationType,
            commissionAmount,
            customerAccount,
            clientId,
            deviceId,
            customerPhone,
            "1",
            locale,
            articul,
            if (paymentCheckState.data?.resultText?.params.isNullOrEmpty()) "" else
                GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create()
                    .toJson(paymentCheckState.data?.resultText?.params.toString()),
            qrHash
        )

        // The request already holds the state values read above, so state changes after this call
        // do not alter what is sent.
        viewModelScope.launch {
            paymentUseCase(
                requestBody
            ).collect(object : FlowCollector<WalletResource<CreatePaymentModel>> {
                override suspend fun emit(walletResource: WalletResource<CreatePaymentModel>) {
                    createPaymentState = when (walletResource) {
                        is WalletResource.Success -> ScreenState(
                            data = walletResource.data
                        )

                        is WalletResource.Loading -> ScreenState(
                            isLoading = true
                        )

                        is WalletResource.Error -> ScreenState(
                            error = walletResource.message
                        )

                        is WalletResource.Exception -> ScreenState(
                            error = walletResource.throwable.toString()
                        )
                    }
                }
            })
        }
    }

    /**
     * Unlike createPayment, a null commissionAmount or clientId is not checked first; the !!
     * throws inside the launched coroutine. The total is rounded the same way as in createPayment,
     * so both requests carry the same figure for the same inputs.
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
        viewModelScope.launch {
            paymentUseCase.checkMerchantAvailability(
                MerchantAvailabilityRequestBody(
                    login = appPreference.user?.login ?: "",
                    currency = 1,
                    token = appPreference.token ?: "",
                    userId = appPreference.user?.id.toString(),
                    serviceId = if (type == 3) 3 else merchantSingleState.data?.service?.id,
                    summa = amount,
                    account = account,
                    accountName = accountName,
                    accountType = accountType,
                    commissionType = merchantSingleState.data?.service?.commissionDetail?.type ?: 0,
                    totalAmount = BigDecimal(commissionAmount!! + amount).setScale(
                        2,
                        RoundingMode.HALF_UP
                    )
                        .toDouble(),
                    operationType = operationType,
                    commissionAmount = commissionAmount,

                    customerAccount = customerAccount,
                    msisdn = appPreference.clientId!!,
                    deviceId = deviceId,
                    customerPhone = customerPhone,
                    commission = "1",
                    atmtoken = locale,
                    articul = articul,
                    qrHash = qrHash
                )
            ).collect(object : FlowCollector<WalletResource<PaymentCheckModel>> {
                override suspend fun emit(walletResource: WalletResource<PaymentCheckModel>) {
                    // createPayment later reads account, msisdn and resultText params from this
                    // state, so a successful check must come before createPayment.
                    paymentCheckState = when (walletResource) {
                        is WalletResource.Success -> {
                            // onSuccess runs before paymentCheckState is replaced, so a callback
                            // reading paymentCheckState still sees the previous value.
                            onSuccess(walletResource.data)
                            ScreenState(
                                data = walletResource.data
                            )

                        }


                        is WalletResource.Loading -> ScreenState(
                            isLoading = true
                        )

                        is WalletResource.Error -> ScreenState(
                            error = walletResource.message
                        )

                        is WalletResource.Exception -> ScreenState(
                            error = walletResource.throwable.toString()
                        )
                    }
                }
            })
        }
    }



    /**
     * A null result passed on as commissionAmount makes createPayment return without sending.
     */
    fun calculateCommission(amount: Double, rate: Double): Double? {
        return commissionCalculator.calculate(amount, rate)
    }

}
