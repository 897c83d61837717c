/*
 * Keeps each setting and session value under its own key in one private SharedPreferences file,
 * and implements AppPreference over it. Each getter reads the file on every call and falls back to
 * a fixed default when the key is missing, so a value one caller saves is seen by the next.
 * Setters change one key per apply(), except setAlarm, which writes three. getUser and getMsisdn
 * both build on the saved phone.
 */
package tj.tcell.core.preferences

import android.content.Context
import android.content.SharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/** AppPreference over the app's SharedPreferences file. */
@Singleton
class AppPreferenceImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : AppPreference {

    private val prefs: SharedPreferences =
        context.getSharedPreferences("app_preference", Context.MODE_PRIVATE)

    /**
     * Writes defaults only for keys that are absent, so a theme or language the user already chose
     * survives each call; both puts share one editor and are applied together.
     */
    override fun initialize() {
        val editor = prefs.edit()
        if (!prefs.contains(THEME)) editor.putString(THEME, "system")
        if (!prefs.contains(LANGUAGE)) editor.putString(LANGUAGE, "RU")
        editor.apply()
    }

    /**
     * Stores the installed versionName from PackageManager; a null versionName is saved as an
     * empty string.
     */
    override fun update() {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        setVersion(info.versionName ?: "")
    }

    /**
     * apply() updates the in-memory copy at once and writes the file in the background, so a
     * getter called right after sees the new value.
     */
    override fun setActive(active: Boolean) = prefs.edit().putBoolean(ACTIVE, active).apply()
    override fun isActive(): Boolean = prefs.getBoolean(ACTIVE, false)

    /**
     * Falls back to system when the key is missing, the same default that initialize writes.
     */
    override fun getTheme(): String = prefs.getString(THEME, null) ?: "system"
    override fun setTheme(theme: String) = prefs.edit().putString(THEME, theme).apply()

    /**
     * RU when missing, matching initialize; LocalContext lowercases this code to build its Locale.
     */
    override fun getLanguage(): String = prefs.getString(LANGUAGE, null) ?: "RU"
    override fun setLanguage(language: String) = prefs.edit().putString(LANGUAGE, language).apply()

    override fun setVersion(version: String) = prefs.edit().putString(VERSION, version).apply()
    override fun getAppVersion(): String = prefs.getString(VERSION, null) ?: ""

    /**
     * savePhone and setPhone write different keys; getSavedPhone, getUser and getMsisdn read only
     * saved_phone.
     */
    override fun savePhone(phone: String) = putString(SAVED_PHONE, phone)
    override fun getSavedPhone(): String = prefs.getString(SAVED_PHONE, null) ?: ""
    override fun setPhone(phone: String) = putString(PHONE, phone)
    override fun setName(name: String) = putString(NAME, name)
    override fun getName(): String = prefs.getString(NAME, null) ?: ""
    override fun setOtp(otp: String) = putString(OTP, otp)
    override fun saveAccessToken(token: String) = putString(ACCESS_TOKEN, token)
    override fun saveRefreshToken(token: String) = putString(REFRESH_TOKEN, token)
    /**
     * Null until saveAccessToken runs; the NetworkModule interceptor reads it on every request to
     * add the bearer header.
     */
    override fun getToken(): String? = prefs.getString(ACCESS_TOKEN, null)
    override fun setLoggedIn(loggedIn: Boolean) = prefs.edit().putBoolean(LOGGED_IN, loggedIn).apply()
    override fun isLoggedIn(): Boolean = prefs.getBoolean(LOGGED_IN, false)

    /**
     * Null until saveUserId writes user_id, which is the key isRegistered in AppPreference tests.
     */
    override fun getUserId(): String? = prefs.getString(USER_ID, null)
    override fun getAvatarUrl(): String? = prefs.getString(AVATAR_URL, null)

    override fun setPinCodeEnabled(enabled: Boolean) = prefs.edit().putBoolean(PIN_ENABLED, enabled).apply()
    override fun isPinCodeEnabled(): Boolean = prefs.getBoolean(PIN_ENABLED, false)
    override fun setPinCodeTime(time: Long) = prefs.edit().putLong(PIN_TIME, time).apply()

    override fun setFirebaseToken(token: String) = putString(FIREBASE_TOKEN, token)
    override fun getFirebaseToken(): String? = prefs.getString(FIREBASE_TOKEN, null)
    /**
     * Stored under need_token_to_server, which is the constant's value, not its name.
     */
    override fun setNeedToUpdateTokenToServer(need: Boolean) =
        prefs.edit().putBoolean(TOKEN_TO_SERVER, need).apply()

    override fun setLastScreen(route: String) = putString(LAST_SCREEN, route)

    /**
     * Null when no phone is saved; otherwise a missing wallet code or customer id becomes an empty
     * string, e.g. saved phone 900 alone gives WalletUser("900", "", "").
     */
    override fun getUser(): WalletUser? = getSavedPhone().takeIf { it.isNotEmpty() }?.let {
        WalletUser(it, prefs.getString(WALLET_CODE, null) ?: "", prefs.getString(WALLET_CUSTOMER_ID, null) ?: "")
    }
    /**
     * Read from Settings.Secure.ANDROID_ID on each call rather than stored here; null becomes an
     * empty string.
     */
    override fun getDeviceId(): String =
        android.provider.Settings.Secure.getString(context.contentResolver, android.provider.Settings.Secure.ANDROID_ID) ?: ""
    override fun getAvatarPreference(): String? = prefs.getString(AVATAR, null)
    override fun setAvatarPreference(avatar: String) = putString(AVATAR, avatar)

    override fun getStoredValue(): String? = prefs.getString(STORED_VALUE, null)
    /**
     * The services tab, category and filter default to 0 when never saved.
     */
    override fun getServicesTab(): Int = prefs.getInt(SERVICES_TAB, 0)
    override fun getServicesCategory(): Int = prefs.getInt(SERVICES_CATEGORY, 0)
    override fun getServicesFilter(): Int = prefs.getInt(SERVICES_FILTER, 0)

    override fun getBarakatCode(): String? = prefs.getString(BARAKAT_CODE, null)
    override fun getSavedPoints(): Int = prefs.getInt(WHEEL_POINTS, 0)
    override fun getSavedSpins(): Int = prefs.getInt(WHEEL_SPINS, 0)
    /**
     * -1 marks an unset reminder hour, and the minute below works the same way, so a real 0 stays
     * distinct from unset.
     */
    override fun getAlarmHour(): Int = prefs.getInt(ALARM_HOUR, -1)
    override fun getAlarmMinute(): Int = prefs.getInt(ALARM_MINUTE, -1)
    override fun isAlarmEnabled(): Boolean = prefs.getBoolean(ALARM_ENABLED, false)
    /**
     * All three values go through one editor and one apply(), so a reader never sees a new hour
     * with an old minute.
     */
    override fun setAlarm(hour: Int, minute: Int, enabled: Boolean) = prefs.edit()
        .putInt(ALARM_HOUR, hour).putInt(ALARM_MINUTE, minute).putBoolean(ALARM_ENABLED, enabled).apply()

    /** The selected account's number, else the phone signed in with. */
    override fun getMsisdn(): String? = prefs.getString(MSISDN, null) ?: getSavedPhone().takeIf { it.isNotEmpty() }
    /**
     * Once msisdn is written, getMsisdn returns it instead of the saved phone; nothing in this
     * class removes the key.
     */
    override fun setMsisdn(msisdn: String) = putString(MSISDN, msisdn)
    override fun setUserName(name: String) = putString(USER_NAME, name)
    override fun getSelectedUser(): Int = prefs.getInt(SELECTED_USER, 0)
    override fun setSelectedUser(index: Int) = prefs.edit().putInt(SELECTED_USER, index).apply()
    override fun setSessionId(sessionId: String) = putString(SESSION_ID, sessionId)
    override fun getSessionId(): String? = prefs.getString(SESSION_ID, null)
    /**
     * True until setFirstLaunchDone stores false.
     */
    override fun isFirstLaunch(): Boolean = prefs.getBoolean(FIRST_LAUNCH, true)
    override fun setFirstLaunchDone() = prefs.edit().putBoolean(FIRST_LAUNCH, false).apply()
    override fun isOfferAccepted(): Boolean = prefs.getBoolean(OFFER_ACCEPTED, false)
    override fun isCallBackExists(): Boolean = prefs.getBoolean(CALLBACK_EXISTS, false)
    /**
     * Defaults to "0", the off state in AppPreference's list of codes.
     */
    override fun getYandexStatus(): String = prefs.getString(YANDEX_STATUS, null) ?: "0"
    override fun setYandexStatus(status: String) = putString(YANDEX_STATUS, status)

    /**
     * Writes the same user_id key that getUserId reads, so afterwards isRegistered returns true.
     */
    override fun saveUserId(userId: String) = putString(USER_ID, userId)
    override fun languageId(): String? = prefs.getString(LANGUAGE_ID, null)
    override fun saveLanguageId(languageId: String) = putString(LANGUAGE_ID, languageId)
    override fun setWalletId(walletId: String) = putString(WALLET_ID, walletId)
    override fun setWalletInfoPending(pending: Boolean) = prefs.edit().putBoolean(WALLET_INFO_PENDING, pending).apply()
    override fun setIdentificationRequired(required: Boolean) =
        prefs.edit().putBoolean(IDENTIFICATION_REQUIRED, required).apply()

    /**
     * Shared by the string setters: one key per edit, applied asynchronously.
     */
    private fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()

    /**
     * These strings are the keys already on disk; changing one makes its stored value unreadable,
     * and the getter then falls back to its default.
     */
    private companion object {
        const val THEME = "theme"
        const val LANGUAGE = "language"
        const val ACTIVE = "active"
        const val VERSION = "version"
        const val SAVED_PHONE = "saved_phone"
        const val PHONE = "phone"
        const val NAME = "name"
        const val OTP = "otp"
        const val ACCESS_TOKEN = "access_token"
        const val REFRESH_TOKEN = "refresh_token"
        const val LOGGED_IN = "logged_in"
        const val USER_ID = "user_id"
        const val AVATAR_URL = "avatar_url"
        const val PIN_ENABLED = "pin_enabled"
        const val PIN_TIME = "pin_time"
        const val FIREBASE_TOKEN = "firebase_token"
        const val TOKEN_TO_SERVER = "need_token_to_server"
        const val LAST_SCREEN = "last_screen"
        const val MSISDN = "msisdn"
        const val USER_NAME = "user_name"
        const val SELECTED_USER = "selected_user"
        const val SESSION_ID = "session_id"
        const val FIRST_LAUNCH = "first_launch"
        const val OFFER_ACCEPTED = "offer_accepted"
        const val CALLBACK_EXISTS = "callback_exists"
        const val YANDEX_STATUS = "yandex_status"
        const val WALLET_CODE = "wallet_code"
        const val WALLET_CUSTOMER_ID = "wallet_customer_id"
        const val AVATAR = "avatar"
        const val STORED_VALUE = "stored_value"
        const val SERVICES_TAB = "services_tab"
        const val SERVICES_CATEGORY = "services_category"
        const val SERVICES_FILTER = "services_filter"
        const val BARAKAT_CODE = "barakat_code"
        const val WHEEL_POINTS = "wheel_points"
        const val WHEEL_SPINS = "wheel_spins"
        const val ALARM_HOUR = "alarm_hour"
        const val ALARM_MINUTE = "alarm_minute"
        const val ALARM_ENABLED = "alarm_enabled"
        const val LANGUAGE_ID = "language_id"
        const val WALLET_ID = "wallet_id"
        const val WALLET_INFO_PENDING = "wallet_info_pending"
        const val IDENTIFICATION_REQUIRED = "identification_required"
    }
}
