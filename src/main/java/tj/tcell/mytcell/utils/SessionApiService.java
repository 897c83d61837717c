/*
 * Declares a second Retrofit interface, created from the same Retrofit instance as SessionApi, for
 * personal offers, notifications, VIP QR payment details and the market's temporary payments. Each
 * method returns an unstarted Call whose JSON reply Gson maps.
 */
package tj.tcell.mytcell.utils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import tj.tcell.mytcell.presentation.dnbo.OfferResponse;
import tj.tcell.mytcell.presentation.notification.NotificationsResponse;
import tj.tcell.mytcell.presentation.vipclub.QrResponse;

/** The offers, notifications and QR payment endpoints ({@link UserSession#getApiService()}). */
public interface SessionApiService {

    @GET("api/v3/loyalty/dnbo/offers")
    Call<OfferResponse> getSpecialOffers();

    @GET("api/v3/notifications")
    Call<NotificationsResponse> getNotifications();

    @POST("api/v3/vip/qr-payment")
    Call<QrResponse> getQrPaymentInfo(@Body HashMap<String, String> body);

    /** The temporary payments a user may take (tezmarket.topup.VremenniyPlatyozh). */
    @GET("market/temporary-payments")
    Call<tj.tcell.mytcell.presentation.tezmarket.data.PaymentListResponse> getTemporaryPayments();

    /**
     * Gson serialises the request object as the JSON body, so its fields decide what the server is
     * asked to pay.
     */
    @POST("market/temporary-payments/pay")
    Call<tj.tcell.mytcell.presentation.tezmarket.data.PaymentResult> payTemporary(@Body tj.tcell.mytcell.presentation.tezmarket.data.PaymentRequest request);
}
