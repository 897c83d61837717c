/*
 * Declares the market's HTTP endpoints for Retrofit, which builds each request from the
 * annotations and converts the reply into the response types of this package. Screens get a Call,
 * which runs once through execute or enqueue. List endpoints page in two ways: a cursor query
 * parameter (getOrdersPage) or a full page URL passed through @Url, and the @Url variants take the
 * filters again as separate parameters. Several methods send identical requests under different
 * names.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/** The market's endpoints on the operator's server (base_url), as the market screens call them. */
public interface MarketApi {

    /**
     * Each map entry becomes one query parameter, so the caller chooses the keys.
     */
    @GET("market/home")
    Call<HomeResponse> getHomePage(@QueryMap Map<String, String> params);

    /**
     * Retrofit drops any query whose value is null and repeats a list query once per element, e.g.
     * shopIds [3, 7] gives shop_id[]=3&shop_id[]=7.
     */
    @GET("market/products")
    Call<ProductsResponse> getProducts(@Query("category_id") String categoryId, @Query("q") String query,
                                       @Query("max_price") String maxPrice, @Query("min_price") String minPrice,
                                       @Query("shop_id[]") List<String> shopIds, @Query("brand_id[]") List<String> brandIds,
                                       @Query("sorting_direction") String sortingDirection, @Query("sorting_field") String sortingField);

    /**
     * Same filters as getProducts, but sent to a full page URL; a relative url resolves against
     * the base URL.
     */
    @GET
    Call<ProductsResponse> getProductsPage(@Url String url, @Query("category_id") String categoryId, @Query("q") String query,
                                           @Query("max_price") String maxPrice, @Query("min_price") String minPrice,
                                           @Query("shop_id[]") List<String> shopIds, @Query("brand_id[]") List<String> brandIds,
                                           @Query("sorting_direction") String sortingDirection, @Query("sorting_field") String sortingField);

    /**
     * The id is turned into text and URL-encoded into the path.
     */
    @GET("market/products/{id}")
    Call<ProductResponse> getProduct(@Path("id") Long productId);

    @GET("market/cart")
    Call<CartResponse> getCart();

    /**
     * Two overloads post to the same path; Java picks one by the argument's static type,
     * AddToCartRequest or CartItemRequest.
     */
    @POST("market/cart/add")
    Call<CartResponse> addToCart(@Body AddToCartRequest request);

    @POST("market/cart/add")
    Call<CartResponse> addToCart(@Body CartItemRequest request);

    /**
     * Body maps here and in removeFromCart, removeFromWishlist, unsubscribe and deleteCard go
     * through the converter as they are; the caller chooses the keys.
     */
    @POST("market/cart/decrease")
    Call<CartResponse> decreaseInCart(@Body Map<String, String> params);

    @POST("market/cart/remove")
    Call<CartResponse> removeFromCart(@Body Map<String, String> params);

    @POST("market/wishlist/add")
    Call<WishlistResponse> addToWishlist(@Body WishlistRequest request);

    /** "Move to cart" from the wishlist: the product goes into the cart. */
    @POST("market/cart/add")
    Call<CartResponse> addToWishlist(@Body ProductRequest request);

    @POST("market/wishlist/remove")
    Call<WishlistResponse> removeFromWishlist(@Body Map<String, String> params);

    @GET("market/wishlist")
    Call<WishlistResponse> searchWishlist(@Query("q") String query);

    /**
     * Takes a full page URL and resends the search query alongside it.
     */
    @GET
    Call<WishlistResponse> loadWishlistPage(@Url String url, @Query("q") String query);

    /**
     * getFilters is overloaded: no argument reads market-wide filters into FilterResponse, a shop
     * id reads that shop's filters into BrandsResponse.
     */
    @GET("market/filters")
    Call<FilterResponse> getFilters();

    @GET("market/shops/{id}/filters")
    Call<BrandsResponse> getFilters(@Path("id") String shopId);

    /**
     * Shares CitiesResponse with getCities, a type that holds both a FilterResult and
     * CheckoutData.
     */
    @GET("market/orders/filters")
    Call<CitiesResponse> getOrderFilters();

    @GET("market/orders")
    Call<OrdersResponse> getOrders(@Query("q") String query, @Query("end_date") String endDate, @Query("start_date") String startDate,
                                   @Query("shop_id[]") List<String> shopIds, @Query("status_id[]") List<String> statusIds);

    /**
     * Pages by a cursor query, unlike fetchMoreOrders, which takes a full URL; both resend the
     * filters.
     */
    @GET("market/orders")
    Call<OrdersResponse> getOrdersPage(@Query("cursor") String cursor, @Query("q") String query, @Query("end_date") String endDate,
                                       @Query("start_date") String startDate, @Query("shop_id[]") List<String> shopIds,
                                       @Query("status_id[]") List<String> statusIds);

    /**
     * Sends the same request as getOrders.
     */
    @GET("market/orders")
    Call<OrdersResponse> fetchOrders(@Query("q") String query, @Query("end_date") String endDate, @Query("start_date") String startDate,
                                     @Query("shop_id[]") List<String> shopIds, @Query("status_id[]") List<String> statusIds);

    @GET
    Call<OrdersResponse> fetchMoreOrders(@Url String url, @Query("q") String query, @Query("end_date") String endDate,
                                         @Query("start_date") String startDate, @Query("shop_id[]") List<String> shopIds,
                                         @Query("status_id[]") List<String> statusIds);

    @GET("market/orders/{number}")
    Call<OrderDetailsResponse> getOrderDetails(@Path("number") String orderNumber);

    @GET("market/notifications")
    Call<NotificationsResponse> getNotifications();

    /**
     * Sends a POST with no body.
     */
    @POST("market/terms/accept")
    Call<TermsResponse> getTerms();

    @GET("market/shops")
    Call<ShopsResponse> getShops(@Query("q") String query);

    @GET
    Call<ShopsResponse> getShopsByUrl(@Url String url, @Query("q") String query);

    @GET("market/shops/{id}")
    Call<ShopResponse> getShop(@Path("id") Long shopId);

    @POST("market/shops/subscribe")
    Call<SubscribeResponse> subscribe(@Body SubscribeRequest request);

    @POST("market/shops/unsubscribe")
    Call<UnsubscribeResponse> unsubscribe(@Body Map<String, String> params);

    @GET("market/checkout/attributes")
    Call<CitiesResponse> getCities();

    @GET("market/profile")
    Call<AccountInfo> getProfile();

    /**
     * Sends the same request as getProfile.
     */
    @GET("market/profile")
    Call<AccountInfo> getAccountInfo();

    @GET("market/cards")
    Call<CardsResponse> getCards();

    @POST("market/cards/delete")
    Call<DeleteCardResponse> deleteCard(@Body Map<String, String> params);

    /**
     * Returns the raw ResponseBody, which the caller must read and close.
     */
    @POST("market/cards")
    Call<ResponseBody> addCard(@Body CardRequest request);

    @POST("market/orders/wallet")
    Call<WalletOrderResponse> createWalletOrder(@Body OrderRequest request);

    @POST("market/orders/card")
    Call<CardOrderResponse> createCardOrder(@Body OrderRequest request);

    @Multipart
    @POST("market/feedback")
    Call<FeedbackResponse> sendFeedback(@Part List<MultipartBody.Part> media, @Part MultipartBody.Part subject,
                                        @Part MultipartBody.Part message, @Part MultipartBody.Part email);

    @GET("market/temporary-payments")
    Call<PaymentListResponse> getTemporaryPayments();

    @POST("market/temporary-payments/pay")
    Call<PaymentResult> payTemporary(@Body PaymentRequest request);
}
