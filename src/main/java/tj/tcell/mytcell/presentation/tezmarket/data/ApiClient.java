package tj.tcell.mytcell.presentation.tezmarket.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.GsonBuilder;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.hilt.android.qualifiers.ApplicationContext;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import tj.tcell.core.preferences.AppPreference;
import tj.tcell.odp.R;

/**
 * The market's client: its Retrofit API on the operator's server (base_url) and the signed-in
 * user's phone number and name. The screens reach the one API under several names.
 */
@Singleton
public class ApiClient {
    private final MarketApi api;
    private final AppPreference appPreference;

    @Inject
    public ApiClient(@ApplicationContext Context context, AppPreference appPreference) {
        this.appPreference = appPreference;
        this.api = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()))
                // The screens' callbacks touch views: they run on the main thread.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(MarketApi.class);
    }

    public MarketApi getApi() {
        return api;
    }

    public MarketApi getService() {
        return api;
    }

    public MarketApi service() {
        return api;
    }

    public MarketApi getOrderApi() {
        return api;
    }

    /** The user's number with the country code, e.g. "992900000000" (sign-in also takes the 9 local digits). */
    public String getPhoneNumber() {
        String phone = appPreference.getSavedPhone();
        return phone.length() == 9 ? "992" + phone : phone;
    }

    public String getFullName() {
        return appPreference.getName();
    }
}
