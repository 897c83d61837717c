package tj.tcell.mytcell.utils;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.hilt.android.qualifiers.ApplicationContext;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import tj.tcell.core.preferences.AppPreference;
import tj.tcell.odp.R;

/**
 * The signed-in user as the Java screens see it: user type, language and the two APIs of the
 * operator's server (base_url), whose bodies are Gson JSON.
 */
@Singleton
public class UserSession {

    /** 1 private, 2 corporate, 3 bank. */
    public static final String USER_TYPE = "user_type";

    public final SharedPreferences prefs;
    public final AppPreference appPreference;
    public final SessionApi api;
    public final SessionApiService apiService;

    @Inject
    public UserSession(@ApplicationContext Context context, OkHttpClient client, AppPreference appPreference) {
        this.prefs = context.getSharedPreferences("user_session", Context.MODE_PRIVATE);
        this.appPreference = appPreference;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.base_url))
                .client(client)
                // answers come on the main thread, as on a device
                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        this.api = retrofit.create(SessionApi.class);
        this.apiService = retrofit.create(SessionApiService.class);
    }

    public SessionApi getApi() {
        return api;
    }

    public SessionApiService getApiService() {
        return apiService;
    }

    public Long getUserType() {
        return prefs.getLong(USER_TYPE, 1L);
    }

    public void setUserType(long userType) {
        prefs.edit().putLong(USER_TYPE, userType).apply();
    }

    /** The language of the top-up screens' texts: 1 Russian, 2 English, 3 Tajik. */
    public Long getAccountType() {
        return getLanguageId();
    }

    /** The app's language as an id: 1 Russian, 2 English, 3 Tajik. */
    public long getLanguageId() {
        switch (appPreference.getLanguage()) {
            case "EN":
                return 2;
            case "TG":
                return 3;
            default:
                return 1;
        }
    }

    /** The catch-luck texts go by the language id. */
    public long getCatchType() {
        return getLanguageId();
    }
}
