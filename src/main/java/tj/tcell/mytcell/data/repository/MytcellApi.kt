/*
 * Declares the account, home, news, paging and order HTTP calls that Retrofit turns into a proxy,
 * which AccountModule creates once. Each method suspends and returns a Response, so HTTP error
 * codes stay inside an unsuccessful Response, while network and JSON failures throw.
 * DataRepository, GetPackageRepositoryImpl and MyServicesRepository choose the handling.
 * bodyOrThrow turns a failure into IllegalStateException with the error text, while loadUsers,
 * loadSettings and loadProfile catch everything and return null. Relative paths, including the
 * home/ ones outside mytcell/, resolve against the Retrofit base URL.
 */
package tj.tcell.mytcell.data.repository

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import tj.tcell.mytcell.data.remote.addpackage.AddPackageModel
import tj.tcell.mytcell.data.remote.model.ModelResponseActivation
import tj.tcell.mytcell.data.remote.model.b2bClients.B2BClientsData
import tj.tcell.mytcell.data.remote.model.b2bClients.Data
import tj.tcell.mytcell.data.remote.model.detailservice.DetailedServiceBody
import tj.tcell.mytcell.data.remote.model.detailservice.ModelDetailedService
import tj.tcell.mytcell.data.remote.model.detailtariff.ActivateTariffBody
import tj.tcell.mytcell.data.remote.model.detailtariff.ActivateTariffModel
import tj.tcell.mytcell.data.remote.model.detailtariff.DetailTariffModel
import tj.tcell.mytcell.data.remote.model.detalization.orders.QueueModel
import tj.tcell.mytcell.data.remote.model.karaoke.BodyKaraoke
import tj.tcell.mytcell.data.remote.model.karaoke.KaraokeModel
import tj.tcell.mytcell.data.remote.model.myservice.ChangeServiceBody
import tj.tcell.mytcell.data.remote.model.myservice.MyServiceModel
import tj.tcell.mytcell.data.remote.model.mytariff.ModelMyTariff
import tj.tcell.mytcell.data.remote.model.news.newone.DetailNewsModel
import tj.tcell.mytcell.data.remote.model.news.newone.NewCategoryModel
import tj.tcell.mytcell.data.remote.model.news.newone.NewsBannerModel
import tj.tcell.mytcell.data.remote.model.notifications.NotificationsData
import tj.tcell.mytcell.data.remote.model.pushToken.GetPushWalletBody
import tj.tcell.mytcell.data.remote.model.remainder.RemainderModel
import tj.tcell.mytcell.data.remote.model.tariff.reconnect.ReconnectTariffModel
import tj.tcell.mytcell.data.remote.model.temppayment.BodyTempPayment
import tj.tcell.mytcell.data.remote.model.temppayment.TemporaryPaymentModel
import tj.tcell.mytcell.presentation.detalization.queue.QueueIdBody
import tj.tcell.mytcell.presentation.detalization.queue.QueueMonthBody
import tj.tcell.mytcell.presentation.detalization.queue.QueueUploadModel

/** The subscriber's account endpoints ("mytcell/..." on base_url). */
interface MytcellApi {
    /**
     * DataRepository.getMyTariff reads this through uiStateFlow, which maps resourceFlow's result
     * to a UiState.
     */
    @GET("mytcell/tariff")
    suspend fun myTariff(): Response<ModelMyTariff>

    /**
     * DetailedServiceBody is also the body of detailedService, activateService, deleteService,
     * reconnectService and activatePackage, so changing it changes all six requests.
     */
    @POST("mytcell/tariff/reconnect")
    suspend fun reconnectTariff(@Body body: DetailedServiceBody): Response<ReconnectTariffModel>

    /**
     * Both ids are Strings sent as query values. For example, ids 12 and 7 request
     * mytcell/tariff/detail?trpl_id=12&serv_id=7.
     */
    @GET("mytcell/tariff/detail")
    suspend fun detailTariff(@Query("trpl_id") tariffId: String, @Query("serv_id") serviceId: String): Response<DetailTariffModel>

    @POST("mytcell/tariff/activate")
    suspend fun activateTariff(@Body body: ActivateTariffBody): Response<ActivateTariffModel>

    @POST("mytcell/service/detail")
    suspend fun detailedService(@Body body: DetailedServiceBody): Response<ModelDetailedService>

    @POST("mytcell/service/activate")
    suspend fun activateService(@Body body: DetailedServiceBody): Response<ModelResponseActivation>

    @POST("mytcell/service/delete")
    suspend fun deleteService(@Body body: DetailedServiceBody): Response<ModelResponseActivation>

    @POST("mytcell/service/reconnect")
    suspend fun reconnectService(@Body body: DetailedServiceBody): Response<ModelResponseActivation>

    /**
     * DataRepository.myServices and changeService unwrap these with bodyOrThrow, so a non-2xx
     * status throws with the server's error text.
     */
    @GET("mytcell/services/my")
    suspend fun myServices(): Response<MyServiceModel>

    @POST("mytcell/services/change")
    suspend fun changeService(@Body body: ChangeServiceBody): Response<ModelResponseActivation>

    /**
     * remainder here and remaining below are distinct paths that decode distinct models.
     */
    @GET("mytcell/remainder")
    suspend fun remainder(): Response<RemainderModel>

    @GET("mytcell/packages")
    suspend fun addPackages(): Response<AddPackageModel>

    @POST("mytcell/packages/activate")
    suspend fun activatePackage(@Body body: DetailedServiceBody): Response<ModelResponseActivation>

    /**
     * GET and POST share this path. The GET decodes a QueueModel, while the POST sends a
     * QueueMonthBody and decodes a QueueUploadModel.
     */
    @GET("mytcell/detalization/queue")
    suspend fun queue(): Response<QueueModel>

    @POST("mytcell/detalization/queue")
    suspend fun uploadQueue(@Body body: QueueMonthBody): Response<QueueUploadModel>

    @POST("mytcell/detalization/download")
    suspend fun downloadQueue(@Body body: QueueIdBody): Response<ResponseBody>

    // The balance, detalization and its history, expenses, remaining and tariff loads.
    @GET("mytcell/balance")
    suspend fun balance(): Response<tj.tcell.mytcell.data.remote.model.balance.UserBalanceModel>

    /**
     * DataRepository reads the loads from here through availableTariff via uiStateFlow.
     */
    @GET("mytcell/detalization")
    suspend fun detalization(): Response<tj.tcell.mytcell.data.remote.model.detalization.DetalizationModel>

    /**
     * This call, expenses and allTariffs each expect a top-level JSON array, not an object.
     */
    @GET("mytcell/detalization/history")
    suspend fun detalizationHistory(): Response<List<tj.tcell.mytcell.data.remote.detalization.History>>

    @GET("mytcell/expenses")
    suspend fun expenses(): Response<List<tj.tcell.mytcell.data.remote.model.expenses.ExpensesModel>>

    @GET("mytcell/remaining")
    suspend fun remaining(): Response<tj.tcell.mytcell.data.remote.model.remaining.RemainingModel>

    @GET("mytcell/tariffs")
    suspend fun allTariffs(): Response<List<tj.tcell.mytcell.data.remote.model.mytariff.AvailableTariff>>

    /**
     * The Int replaces {id}. For example, id 5 requests mytcell/tariffs/5.
     */
    @GET("mytcell/tariffs/{id}")
    suspend fun availableTariff(@Path("id") id: Int): Response<tj.tcell.mytcell.data.remote.model.mytariff.AvailableTariff>

    /**
     * Retrofit URL-encodes the path value, so a slash in service becomes %2F instead of starting a
     * new segment.
     */
    @GET("mytcell/karaoke/{service}")
    suspend fun karaokeInfo(@Path("service") service: String): Response<KaraokeModel>

    @POST("mytcell/karaoke/{service}")
    suspend fun activateKaraoke(@Path("service") service: String, @Body body: BodyKaraoke): Response<ModelResponseActivation>

    /**
     * DataRepository reads the news calls through uiStateFlow. Headlines decode as a list and the
     * other news calls as objects.
     */
    @GET("mytcell/news/headlines")
    suspend fun newsHeadlines(): Response<List<NewsBannerModel>>

    @GET("mytcell/news/latest")
    suspend fun latestNews(): Response<NewCategoryModel>

    @GET("mytcell/news/category/{id}")
    suspend fun newsByCategory(@Path("id") id: Int): Response<NewCategoryModel>

    @GET("mytcell/news/{id}")
    suspend fun newsById(@Path("id") id: Int): Response<DetailNewsModel>

    /**
     * NotificationSource starts at page 0 with size 20, and ApiPagingSource stops when page + 1
     * reaches totalPages. With totalPages 3, it loads pages 0, 1 and 2, then stops.
     */
    @GET("mytcell/notifications")
    suspend fun notifications(@Query("page") page: Int, @Query("size") size: Int): Response<NotificationsData>

    /**
     * size is a String passed unchanged from getB2BClientsPagingSource. The first page number
     * comes from that method's caller.
     */
    @GET("mytcell/b2b/clients")
    suspend fun b2bClients(@Query("page") page: Int, @Query("size") size: String): Response<B2BClientsData>

    @POST("mytcell/b2b/packs")
    suspend fun b2bPacks(@Body body: GetPushWalletBody): Response<Data>

    // The home screen's calls (shell).
    @GET("home/profile")
    suspend fun homeProfile(): Response<Any>

    /**
     * Response<Any> lets Moshi decode a generic Map, List, String, Double or Boolean.
     * DataRepository.loadUsers returns that value, or null.
     */
    @GET("home/users")
    suspend fun homeUsers(): Response<Any>

    @GET("home/settings")
    suspend fun homeSettings(): Response<Any>

    @GET("home/packs")
    suspend fun homePacks(): Response<Any>

    /**
     * DataRepository.barakat, packs and treasure pass these home calls to resultFlow.
     */
    @GET("home/barakat")
    suspend fun homeBarakat(): Response<Any>

    @GET("home/treasure")
    suspend fun homeTreasure(): Response<Any>

    /**
     * DataRepository.loadYandex and MyServicesRepository.yandexStatus both call this, each through
     * resultFlow.
     */
    @GET("home/yandex")
    suspend fun homeYandex(): Response<Any>

    @POST("mytcell/profile/avatar")
    suspend fun uploadAvatar(@Body body: tj.tcell.mytcell.presentation.home.profileuser.avatar.BodyUploadAvatar): Response<tj.tcell.mytcell.presentation.home.profileuser.avatar.model.ModelUploadAvatar>

    @POST("mytcell/profile/language")
    suspend fun changeLanguage(@Body body: tj.tcell.mytcell.presentation.home.profileuser.language.model.BodyChangeLanguage): Response<tj.tcell.mytcell.presentation.home.profileuser.language.model.ModelChangeLanguage>

    /**
     * DataRepository.chargeTemporaryLimit throws when resultCode is not 0, even on HTTP success,
     * and uses resultMsg as the message.
     */
    @POST("mytcell/payment/temporary")
    suspend fun chargeTemporaryLimit(@Body body: BodyTempPayment): Response<TemporaryPaymentModel>

    // The flight orders, DNBO offers, Start and TezNet screens' loads.
    @GET("mytcell/fly/orders")
    suspend fun flyOrders(@Query("page") page: Int): Response<tj.tcell.mytcell.data.remote.model.flytj.orderlist.OrderFlyModel>

    /**
     * DataRepository.flyOrders, above, always requests page 1. This call takes no parameters.
     */
    @GET("mytcell/fly/ticketing")
    suspend fun flyTicketing(): Response<tj.tcell.mytcell.data.remote.model.flytj.ticketing.TicketingModel>

    /**
     * dnboPackages and dnboOptions use different paths but decode the same DnboPackagesModel.
     */
    @GET("mytcell/dnbo")
    suspend fun dnboPackages(): Response<tj.tcell.mytcell.data.remote.model.dnbo.DnboPackagesModel>

    @GET("mytcell/dnbo/status")
    suspend fun dnboStatus(): Response<tj.tcell.mytcell.data.remote.model.dnbo.ConnectDnboPackageModel>

    @GET("mytcell/dnbo/options")
    suspend fun dnboOptions(): Response<tj.tcell.mytcell.data.remote.model.dnbo.DnboPackagesModel>

    @GET("mytcell/start/options")
    suspend fun startOptions(): Response<tj.tcell.mytcell.data.remote.model.userTrplList.UserTarifListData>

    /**
     * The id is sent as a query value. For example, id 4 requests mytcell/start/status?id=4.
     */
    @GET("mytcell/start/status")
    suspend fun startStatus(@Query("id") id: Int): Response<tj.tcell.mytcell.data.remote.model.start.GetStartStatusModel>

    /**
     * DataRepository.teznetUserTrpl passes this to resultStateFlow rather than resourceFlow.
     */
    @GET("mytcell/teznet/tp")
    suspend fun teznetUserTp(): Response<tj.tcell.mytcell.data.remote.model.teznet.teznetUserTP.TeznetUserTpModel>
}
