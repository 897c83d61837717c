package tj.tcell.mytcell.data.repository

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import tj.tcell.mytcell.data.remote.model.ModelResponseActivation
import tj.tcell.mytcell.data.remote.model.barakat.BarakatModel
import tj.tcell.mytcell.data.remote.model.barakat.packageb.BodyBarakatPackage
import tj.tcell.mytcell.data.remote.model.barakat.wheel.points.PointsLuckyWheelModel
import tj.tcell.mytcell.data.remote.model.barakat.wheel.spin.SpinWheelModel
import tj.tcell.mytcell.data.remote.model.myservice.ChangeServiceBody
import tj.tcell.mytcell.data.remote.model.myservice.MyServiceModel
import tj.tcell.mytcell.data.remote.model.temppayment.BodyTempPayment
import tj.tcell.mytcell.data.remote.model.temppayment.TemporaryPaymentModel
import tj.tcell.mytcell.data.remote.model.trafficConditin.TrafficConditionData
import tj.tcell.mytcell.utils.Resource
import kotlinx.coroutines.flow.map
import tj.tcell.core.state.UiState
import tj.tcell.mytcell.presentation.barakat.wheel.toUiState
import tj.tcell.mytcell.data.remote.model.b2bClients.Data
import tj.tcell.mytcell.data.remote.model.news.newone.DetailNewsModel
import tj.tcell.mytcell.data.remote.model.news.newone.NewCategoryModel
import tj.tcell.mytcell.data.remote.model.news.newone.NewsBannerModel
import tj.tcell.mytcell.data.remote.model.pushToken.GetPushWalletBody

/** The account data that the view models of the app read and change. */
@Singleton
class DataRepository @Inject constructor(private val api: MytcellApi, private val loyaltyApi: ApiService) {

    /** B2B clients, page by page. */
    val remoteDataSource = RemoteDataSource()

    /** The subscriber's notifications, page by page. */
    val notificationSource = NotificationSource()

    inner class RemoteDataSource {
        fun getB2BClientsPagingSource(page: Int, size: String) = ApiPagingSource(page) { key ->
            val clients = api.b2bClients(key, size).bodyOrThrow()
            clients.data to clients.totalPages
        }
    }

    inner class NotificationSource {
        fun createPagingSource() = ApiPagingSource(0) { key ->
            val notifications = api.notifications(key, NOTIFICATIONS_PAGE_SIZE).bodyOrThrow()
            notifications.data to notifications.totalPages
        }
    }

    suspend fun myServices(): MyServiceModel = api.myServices().bodyOrThrow()

    suspend fun changeService(body: ChangeServiceBody): ModelResponseActivation = api.changeService(body).bodyOrThrow()

    fun chargeTemporaryLimit(amount: Int): Flow<TemporaryPaymentModel> = flow {
        val answer = api.chargeTemporaryLimit(BodyTempPayment(amount)).bodyOrThrow()
        check(answer.resultCode == 0) { answer.resultMsg.orEmpty() }
        emit(answer)
    }

    fun getB2BPacks(body: GetPushWalletBody): Flow<Resource<Data>> = resourceFlow { api.b2bPacks(body) }

    fun getNewsHeadlines(): Flow<UiState<List<NewsBannerModel>>> = uiStateFlow { api.newsHeadlines() }

    fun getLatestNews(): Flow<UiState<NewCategoryModel>> = uiStateFlow { api.latestNews() }

    fun getNewsByCategory(id: Int): Flow<UiState<NewCategoryModel>> = uiStateFlow { api.newsByCategory(id) }

    fun getNewsById(id: Int): Flow<UiState<DetailNewsModel>> = uiStateFlow { api.newsById(id) }

    // The balance, detalization and its history, expenses, remaining and tariff loads.
    fun getBalance() = uiStateFlow { api.balance() }

    fun getDetalization() = uiStateFlow { api.detalization() }

    fun getDetalizationHistory() = uiStateFlow { api.detalizationHistory() }

    fun getExpenses() = uiStateFlow { api.expenses() }

    fun getRemaining() = uiStateFlow { api.remaining() }

    fun getAllTariffs() = uiStateFlow { api.allTariffs() }

    fun getMyTariff() = uiStateFlow { api.myTariff() }

    fun getAvailableTariff(id: Int) = uiStateFlow { api.availableTariff(id) }

    /** A loading state, then the answer or its error text. */
    private fun <T> uiStateFlow(call: suspend () -> retrofit2.Response<T>): Flow<UiState<T>> =
        resourceFlow(call).map { it.toUiState() }

    /** The Barakat bonus balance and menu. */
    fun getBarakat(): Flow<Resource<BarakatModel>> = resourceFlow { loyaltyApi.barakat() }

    suspend fun syncBarakat(): BarakatModel = loyaltyApi.syncBarakat().bodyOrThrow()

    /** What may be transferred, and how much the subscriber has. */
    suspend fun fetchConditions(): TrafficConditionData = loyaltyApi.trafficConditions().bodyOrThrow()

    /** Spins the lucky wheel once. */
    suspend fun getSpinSales(body: BodyBarakatPackage): SpinWheelModel = loyaltyApi.spin(body).bodyOrThrow()

    suspend fun getMyPoints(body: BodyBarakatPackage): PointsLuckyWheelModel = loyaltyApi.myPoints(body).bodyOrThrow()

    suspend fun getPoints(): PointsLuckyWheelModel = loyaltyApi.points().bodyOrThrow()

    private companion object {
        const val NOTIFICATIONS_PAGE_SIZE = 20
    }

    // The home screen's calls (shell).
    fun loadYandex(): Flow<tj.tcell.core.state.Result<Any>> = tj.tcell.core.data.resultFlow { api.homeYandex() }
    /** The linked accounts, or null when the call fails. */
    suspend fun loadUsers(): Any? = runCatching { api.homeUsers().body() }.getOrNull()
    /** The app settings, or null when the call fails. */
    suspend fun loadSettings(): Any? = runCatching { api.homeSettings().body() }.getOrNull()
    fun barakat(): Flow<tj.tcell.core.state.Result<Any>> = tj.tcell.core.data.resultFlow { api.homeBarakat() }
    fun packs(): Flow<tj.tcell.core.state.Result<Any>> = tj.tcell.core.data.resultFlow { api.homePacks() }
    fun treasure(): Flow<tj.tcell.core.state.Result<Any>> = tj.tcell.core.data.resultFlow { api.homeTreasure() }

    // The flight orders, DNBO offers, Start, TezNet and treasure chest screens' loads.
    /** The subscriber's flight orders, first page. */
    fun flyOrders() = resourceFlow { api.flyOrders(1) }

    /** The payment systems a ticket can be paid with. */
    fun flyTicketing() = resourceFlow { api.flyTicketing() }

    fun dnboPackages() = resourceFlow { api.dnboPackages() }

    /** Whether a DNBO offer is connected. */
    fun dnboStatus() = resourceFlow { api.dnboStatus() }

    /** The DNBO offers the subscriber can connect now. */
    fun dnboOptions() = resourceFlow { api.dnboOptions() }

    fun startOptions() = resourceFlow { api.startOptions() }

    /** Whether the Start option with this id is the subscriber's. */
    fun startStatus(id: Int) = resourceFlow { api.startStatus(id) }

    /** The subscriber's TezNet tariff. */
    fun teznetUserTrpl() = tj.tcell.core.data.resultStateFlow { api.teznetUserTp() }

    /** What the treasure chest of this number can buy: price in points and volume. */
    fun treasureSet(msisdn: String) = resourceFlow { loyaltyApi.treasureSet(msisdn) }

    fun closeTreasure() = resourceFlow {
        loyaltyApi.setTreasure(tj.tcell.mytcell.data.remote.model.treasure.TreasureSetBody(action = 0))
    }
}
