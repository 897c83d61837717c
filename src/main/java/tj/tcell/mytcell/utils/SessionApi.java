/*
 * Declares the Retrofit endpoints for the lucky wheel, catch-luck, VIP club, offices, roaming and
 * market notifications, as built in UserSession. Each method returns a Call that runs only when
 * executed or enqueued, with JSON bodies and replies mapped by Gson. Because no path starts with a
 * slash, each one is resolved relative to the base URL and keeps any path that URL has.
 */
package tj.tcell.mytcell.utils;

import com.google.gson.JsonObject;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import tj.tcell.mytcell.presentation.catchluck.CatchLuckResponse;
import tj.tcell.mytcell.presentation.luckywheel.ApiResult;
import tj.tcell.mytcell.presentation.luckywheel.CategoryPrizesResponse;
import tj.tcell.mytcell.presentation.luckywheel.HistoryResponse;
import tj.tcell.mytcell.presentation.luckywheel.PurchaseResponse;
import tj.tcell.mytcell.presentation.luckywheel.SpinResponse;
import tj.tcell.mytcell.presentation.luckywheel.WheelInfoResponse;
import tj.tcell.mytcell.presentation.offices.OfficesResponse;
import tj.tcell.mytcell.presentation.roaming.RoamingCountry;
import tj.tcell.mytcell.presentation.vipclub.BannerListResponse;
import tj.tcell.mytcell.presentation.vipclub.CityVipResponse;
import tj.tcell.mytcell.presentation.vipclub.VipCategoryResponse;
import tj.tcell.mytcell.presentation.vipclub.VipListResponse;

/** The loyalty, catch-luck, VIP, offices and roaming endpoints ({@link UserSession#getApi()}). */
public interface SessionApi {

    @GET("api/v3/catch-luck")
    Call<CatchLuckResponse> catchLuck();

    @POST("api/v3/catch-luck/buy")
    Call<CatchLuckResponse> buyCatchLuck(@Body JsonObject body);

    @GET("api/v3/catch-luck/history")
    Call<CatchLuckResponse> getCatchLuckHistory();

    @GET("api/v3/loyalty/wheel")
    Call<WheelInfoResponse> getWheelInfo();

    @POST("api/v3/loyalty/wheel/spin")
    Call<SpinResponse> spin();

    @GET("api/v3/loyalty/wheel/history")
    Call<HistoryResponse> getHistory();

    @POST("api/v3/loyalty/purchase")
    Call<PurchaseResponse> purchase(@Body JsonObject body);

    /**
     * Example: category "food" and lang "en" request
     * api/v3/loyalty/categories/food/prizes?lang=en; Retrofit encodes the path value, so a slash
     * inside category does not add a path segment.
     */
    @GET("api/v3/loyalty/categories/{category}/prizes")
    Call<CategoryPrizesResponse> getCategoryPrizes(@Path("category") String category, @Query("lang") String lang);

    @POST("api/v3/loyalty/event")
    Call<ApiResult> sendEvent(@Body JsonObject body);

    @GET("api/v3/offices")
    Call<OfficesResponse> getOffices();

    /**
     * The id is written as a decimal path segment, so 42 requests api/v3/roaming/countries/42.
     */
    @GET("api/v3/roaming/countries/{id}")
    Call<RoamingCountry> getRoamingCountry(@Path("id") long countryId);

    @GET("api/v3/vip/places")
    Call<VipListResponse> getVipPlaces();

    @GET("api/v3/vip/banners")
    Call<BannerListResponse> getVipBanners();

    /**
     * Gson writes the map as one JSON object, each entry a field with a numeric value; an empty
     * map sends {}.
     */
    @POST("api/v3/vip/places/city")
    Call<CityVipResponse> getVipPlacesByCity(@Body HashMap<String, Integer> body);

    @POST("api/v3/vip/places/category")
    Call<VipCategoryResponse> getVipPlacesByCategory(@Body HashMap<String, String> body);

    /** The market's notifications (tezmarket.ECommerceNotif). */
    @GET("market/notifications")
    Call<tj.tcell.mytcell.presentation.tezmarket.data.NotificationsResponse> getNotifications();
}
