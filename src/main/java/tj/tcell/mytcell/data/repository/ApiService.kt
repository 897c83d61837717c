/*
 * Declares the loyalty HTTP calls that Retrofit turns into a proxy, which LoyaltyModule builds
 * once. Every method suspends and returns a Response. A non-2xx status therefore comes back as an
 * unsuccessful Response instead of an exception, while network and JSON failures do throw. Callers
 * choose how to handle this: DataRepository and the Bima, Converter and Constructor repositories
 * pass calls to resourceFlow, or to bodyOrThrow, which throws IllegalStateException with the error
 * body text. Paths have no leading slash, so they resolve under the base URL's path.
 */
package tj.tcell.mytcell.data.repository

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import tj.tcell.mytcell.data.remote.model.ModelResponseActivation
import tj.tcell.mytcell.data.remote.model.barakat.BarakatModel
import tj.tcell.mytcell.data.remote.model.barakat.packageb.BodyBarakatPackage
import tj.tcell.mytcell.data.remote.model.barakat.packageb.PacageBarakatModel
import tj.tcell.mytcell.data.remote.model.barakat.packageb.PackageBuyBody
import tj.tcell.mytcell.data.remote.model.barakat.packageb.PackageBuyModel
import tj.tcell.mytcell.data.remote.model.barakat.wheel.gifthistory.GiftWheelModel
import tj.tcell.mytcell.data.remote.model.barakat.wheel.history.WheelHistoryModel
import tj.tcell.mytcell.data.remote.model.barakat.wheel.points.PointsLuckyWheelModel
import tj.tcell.mytcell.data.remote.model.barakat.wheel.spin.SpinWheelModel
import tj.tcell.mytcell.data.remote.model.bima.BimaModels
import tj.tcell.mytcell.data.remote.model.bima.BimaPhonesModel
import tj.tcell.mytcell.data.remote.model.bima.BodyBimaModel
import tj.tcell.mytcell.data.remote.model.bima.calc.BodyCalcPhone
import tj.tcell.mytcell.data.remote.model.bima.calc.ModelCalcPhone
import tj.tcell.mytcell.data.remote.model.bima.listrequest.ModelBimaListRequest
import tj.tcell.mytcell.data.remote.model.bima.request.BodyBimaRequest
import tj.tcell.mytcell.data.remote.model.bima.request.BodyDeleteRequestBima
import tj.tcell.mytcell.data.remote.model.bima.request.ModelBimaReguest
import tj.tcell.mytcell.data.remote.model.bima.request.ModelDeleteRequestBima
import tj.tcell.mytcell.data.remote.model.contructor.ConstructorMainModel
import tj.tcell.mytcell.data.remote.model.converter.ConverterModel
import tj.tcell.mytcell.data.remote.model.converter.history.ConverterHistoryModel
import tj.tcell.mytcell.data.remote.model.myfinance.BodyFinance
import tj.tcell.mytcell.data.remote.model.myfinance.MyFinanceModel
import tj.tcell.mytcell.data.remote.model.myfinance.financenext.ApiFinanceNext
import tj.tcell.mytcell.data.remote.model.myfinance.listfinance.ListFinanceModel
import tj.tcell.mytcell.data.remote.model.trafficConditin.TrafficConditionData
import tj.tcell.mytcell.presentation.treasurechest.market.BuyServiceTreasureBody
import tj.tcell.mytcell.presentation.treasurechest.model.ActivateTreasureModel
import tj.tcell.mytcell.presentation.treasurechest.model.ModelMainTreasure
import tj.tcell.mytcell.presentation.treasurechest.model.connect.BodyChargeTreasure
import tj.tcell.mytcell.presentation.treasurechest.model.connect.ChargeTreasureModel
import tj.tcell.mytcell.presentation.treasurechest.model.connect.TreasurePriceMethodModel
import tj.tcell.mytcell.presentation.treasurechest.model.getmarket.ModelMarketTreasure

/** The loyalty endpoints ("loyalty/..." on base_url): Barakat, the wheel, Bima, the treasure chest, finance. */
interface ApiService {
    /**
     * DataRepository.getBarakat reads this through resourceFlow. syncBarakat below returns the
     * same BarakatModel.
     */
    @GET("loyalty/barakat")
    suspend fun barakat(): Response<BarakatModel>

    @POST("loyalty/barakat/sync")
    suspend fun syncBarakat(): Response<BarakatModel>

    /**
     * BodyBarakatPackage is also the body of spin and myPoints, so changing it changes all three
     * requests.
     */
    @POST("loyalty/barakat/packages")
    suspend fun barakatPackages(@Body body: BodyBarakatPackage): Response<PacageBarakatModel>

    @POST("loyalty/barakat/packages/buy")
    suspend fun buyPackage(@Body body: PackageBuyBody): Response<PackageBuyModel>

    /**
     * ConverterRepository reads both converter calls, each through its own resourceFlow.
     */
    @GET("loyalty/converter")
    suspend fun converter(): Response<ConverterModel>

    @GET("loyalty/converter/history")
    suspend fun converterHistory(): Response<ConverterHistoryModel>

    @GET("loyalty/constructor")
    suspend fun constructor(): Response<ConstructorMainModel>

    /**
     * DataRepository.fetchConditions unwraps this with bodyOrThrow, so a failed status surfaces as
     * IllegalStateException.
     */
    @GET("loyalty/traffic/conditions")
    suspend fun trafficConditions(): Response<TrafficConditionData>

    /**
     * DataRepository.getSpinSales calls this once per invocation with no retry, so calling it
     * again sends another spin request.
     */
    @POST("loyalty/wheel/spin")
    suspend fun spin(@Body body: BodyBarakatPackage): Response<SpinWheelModel>

    /**
     * myPoints posts a body and points below takes none, yet both decode into
     * PointsLuckyWheelModel.
     */
    @POST("loyalty/wheel/my-points")
    suspend fun myPoints(@Body body: BodyBarakatPackage): Response<PointsLuckyWheelModel>

    @GET("loyalty/wheel/points")
    suspend fun points(): Response<PointsLuckyWheelModel>

    /**
     * page and size are appended as query values. For example, page 2 and size 10 request
     * loyalty/wheel/points/history?page=2&size=10.
     */
    @GET("loyalty/wheel/points/history")
    suspend fun pointsHistory(@Query("page") page: Int, @Query("size") size: Int): Response<WheelHistoryModel>

    /**
     * Takes the same paging query values as pointsHistory, but the answer decodes as
     * GiftWheelModel.
     */
    @GET("loyalty/wheel/history")
    suspend fun wheelHistory(@Query("page") page: Int, @Query("size") size: Int): Response<GiftWheelModel>

    /**
     * BimaRepository wraps each Bima call below in its own resourceFlow.
     */
    @GET("loyalty/bima/phones")
    suspend fun bimaPhones(): Response<BimaPhonesModel>

    @POST("loyalty/bima/models")
    suspend fun bimaModels(@Body body: BodyBimaModel): Response<BimaModels>

    @POST("loyalty/bima/calc")
    suspend fun calcPhone(@Body body: BodyCalcPhone): Response<ModelCalcPhone>

    @POST("loyalty/bima/request")
    suspend fun bimaRequest(@Body body: BodyBimaRequest): Response<ModelBimaReguest>

    @GET("loyalty/bima/requests")
    suspend fun bimaRequests(): Response<ModelBimaListRequest>

    /**
     * Deletion is a POST with a BodyDeleteRequestBima body, not an HTTP DELETE.
     */
    @POST("loyalty/bima/request/delete")
    suspend fun deleteBimaRequest(@Body body: BodyDeleteRequestBima): Response<ModelDeleteRequestBima>

    @GET("loyalty/treasure")
    suspend fun treasure(): Response<ModelMainTreasure>

    @GET("loyalty/treasure/market")
    suspend fun treasureMarket(): Response<ModelMarketTreasure>

    /**
     * The purchase answer decodes as ModelResponseActivation, the same type that MytcellApi's
     * service calls return.
     */
    @POST("loyalty/treasure/market/buy")
    suspend fun buyTreasureService(@Body body: BuyServiceTreasureBody): Response<ModelResponseActivation>

    /**
     * quit and activate both post an empty body and decode into ActivateTreasureModel.
     */
    @POST("loyalty/treasure/quit")
    suspend fun quitTreasure(): Response<ActivateTreasureModel>

    @POST("loyalty/treasure/activate")
    suspend fun activateTreasure(): Response<ActivateTreasureModel>

    @POST("loyalty/treasure/charge")
    suspend fun chargeTreasure(@Body body: BodyChargeTreasure): Response<ChargeTreasureModel>

    @GET("loyalty/treasure/agreement")
    suspend fun treasureAgreement(): Response<TreasurePriceMethodModel>

    // The treasure chest's set and its closing (presentation/treasure).
    @GET("loyalty/treasure/set")
    suspend fun treasureSet(@Query("msisdn") msisdn: String): Response<List<tj.tcell.mytcell.data.remote.model.treasure.TreasureSetModelItem>>

    /**
     * Shares its path with the GET above, and only the HTTP method tells them apart.
     * DataRepository.closeTreasure posts TreasureSetBody(action = 0) here.
     */
    @POST("loyalty/treasure/set")
    suspend fun setTreasure(@Body body: tj.tcell.mytcell.data.remote.model.treasure.TreasureSetBody): Response<tj.tcell.mytcell.data.remote.model.treasure.TreasureSetModel>

    @GET("loyalty/finance/history")
    suspend fun financeHistory(): Response<MyFinanceModel>

    @POST("loyalty/finance/statement")
    suspend fun financeStatement(@Body body: BodyFinance): Response<ListFinanceModel>

    /**
     * start and end go out as URL-encoded query values, exactly as the caller formats them.
     */
    @GET("loyalty/finance/next")
    suspend fun financeNext(@Query("start") start: String, @Query("end") end: String): Response<ApiFinanceNext>
}
