/*
 * Declares the wallet backend as suspend Retrofit calls that return the parsed body directly, so a
 * non-2xx status surfaces as an HttpException, which walletCall turns into an Error state. Most
 * calls are POSTs with a request body object; the phone balance, the transfer methods and the
 * favourites list are GETs. WalletModule builds the interface once, and the use cases share it,
 * each wrapping a call in walletCall and choosing how a refused reply is recognised.
 */
package tj.tcell.wallet.data.remote

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import tj.tcell.mytcell.data.remote.model.balance.BalancePhoneModel
import tj.tcell.wallet.data.remote.model.cards.AddCardModel
import tj.tcell.wallet.data.remote.model.cards.AddCardRequestBody
import tj.tcell.wallet.data.remote.model.cards.CardHistoryBody
import tj.tcell.wallet.data.remote.model.cards.CardHistoryModel
import tj.tcell.wallet.data.remote.model.cards.DeleteCardBody
import tj.tcell.wallet.data.remote.model.cards.GetCardsModel
import tj.tcell.wallet.data.remote.model.cards.GetCardsRequestBody
import tj.tcell.wallet.data.remote.model.favorites.addfavorite.AddFavoriteModel
import tj.tcell.wallet.data.remote.model.favorites.addfavorite.AddFavoriteRequestBody
import tj.tcell.wallet.data.remote.model.favorites.getfavorites.GetFavoritesModelItem
import tj.tcell.wallet.data.remote.model.favorites.removefavorite.FavoriteDeleteBody
import tj.tcell.wallet.data.remote.model.favorites.removefavorite.RemoveFavoriteModel
import tj.tcell.wallet.data.remote.model.history.HistoryModel
import tj.tcell.wallet.data.remote.model.history.HistoryRequestBody
import tj.tcell.wallet.data.remote.model.history.HistoryStatisticsModel
import tj.tcell.wallet.data.remote.model.history.HistoryStatisticsRequestBody
import tj.tcell.wallet.data.remote.model.merchant.MerchantCategoriesModel
import tj.tcell.wallet.data.remote.model.merchant.MerchantCategoriesRequestBody
import tj.tcell.wallet.data.remote.model.merchant.MerchantListModel
import tj.tcell.wallet.data.remote.model.merchant.MerchantListRequestBody
import tj.tcell.wallet.data.remote.model.merchantsingle.MerchantSingleModel
import tj.tcell.wallet.data.remote.model.merchantsingle.MerchantSingleRequestBody
import tj.tcell.wallet.data.remote.model.payment.CreatePaymentModel
import tj.tcell.wallet.data.remote.model.payment.CreatePaymentRequestBody
import tj.tcell.wallet.data.remote.model.payment.MerchantAvailabilityRequestBody
import tj.tcell.wallet.data.remote.model.payment.PaymentCheckModel
import tj.tcell.wallet.data.remote.model.qr.QrInfoBody
import tj.tcell.wallet.data.remote.model.qr.QrInfoModel
import tj.tcell.wallet.data.remote.model.transfer.TransferResponseModel
import tj.tcell.wallet.data.remote.model.walletinfo.WalletInfoModel
import tj.tcell.wallet.data.remote.model.walletinfo.WalletInfoRequestBody

/** The wallet backend (paths under wallet/ of the base_url server). */
interface ServiceApi {
    /**
     * The screen reads paymentInfo from this reply and filters out null entries in that list.
     */
    @POST("wallet/history")
    suspend fun getHistory(@Body body: HistoryRequestBody): HistoryModel

    /**
     * The reply's statistics hold one entry per service type with its total, drawn as the spending
     * list.
     */
    @POST("wallet/history/statistics")
    suspend fun getHistoryStatistics(@Body body: HistoryStatisticsRequestBody): HistoryStatisticsModel

    /**
     * Resolves a scanned code to merchantInfo, whose store, kassa and address fields the QR screen
     * shows.
     */
    @POST("wallet/qr/info")
    suspend fun getQrInfo(@Body body: QrInfoBody): QrInfoModel

    /**
     * The ids of these categories become the service_category_id path argument of the services
     * route.
     */
    @POST("wallet/references")
    suspend fun getMerchantCategories(@Body body: MerchantCategoriesRequestBody): MerchantCategoriesModel

    /**
     * GetMerchantsUseCase also stores each returned service in the local database under the
     * requested category.
     */
    @POST("wallet/services")
    suspend fun getMerchants(@Body body: MerchantListRequestBody): MerchantListModel

    @POST("wallet/service")
    suspend fun getMerchantSingle(@Body body: MerchantSingleRequestBody): MerchantSingleModel

    @POST("wallet/info")
    suspend fun getWalletInfo(@Body body: WalletInfoRequestBody): WalletInfoModel

    /**
     * Takes no body, and its reply is judged refused by errCode instead of resultCode.
     */
    @GET("wallet/phone/balance")
    suspend fun getPhoneBalance(): BalancePhoneModel

    /**
     * The reply of this payee check spells its result code field resultCodes.
     */
    @POST("wallet/payment/check")
    suspend fun checkMerchantAvailability(@Body body: MerchantAvailabilityRequestBody): PaymentCheckModel

    /**
     * The reply spells its result code field ResultCodes, and PaymentUseCase reads it under that
     * name.
     */
    @POST("wallet/payment/create")
    suspend fun createPayment(@Body body: CreatePaymentRequestBody): CreatePaymentModel

    @POST("wallet/cards")
    suspend fun getCards(@Body body: GetCardsRequestBody): GetCardsModel

    @POST("wallet/cards/add")
    suspend fun addCard(@Body body: AddCardRequestBody): AddCardModel

    /**
     * Returns the same reply type as deleteFavorite, and both deletions are judged by its
     * resultCode.
     */
    @POST("wallet/cards/delete")
    suspend fun deleteCard(@Body body: DeleteCardBody): RemoveFavoriteModel

    @POST("wallet/cards/history")
    suspend fun getCardHistory(@Body body: CardHistoryBody): CardHistoryModel

    /**
     * This is the only call whose parameters go in the query string. The map is sent as given, and
     * the reply is a bare list with no result code to check.
     */
    @GET("wallet/favorites")
    suspend fun getFavorites(@QueryMap params: Map<String, String>): List<GetFavoritesModelItem>

    @POST("wallet/favorites/add")
    suspend fun addFavorite(@Body body: AddFavoriteRequestBody): AddFavoriteModel

    @POST("wallet/favorites/delete")
    suspend fun deleteFavorite(@Body body: FavoriteDeleteBody): RemoveFavoriteModel

    /**
     * Takes no body, and GetMethodsUseCase checks no result code on the reply.
     */
    @GET("wallet/transfer/methods")
    suspend fun getTransferMethods(): TransferResponseModel
}
