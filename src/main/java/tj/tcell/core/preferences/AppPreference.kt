package tj.tcell.core.preferences

/**
 * The app's settings and session, kept on the device (one class for the preference., preferences.,
 * wl. and v20. imports of the first commit).
 */
interface AppPreference {
    /** Writes the defaults of the settings that have no value yet. */
    fun initialize()

    /** Records the running app version; called on every start. */
    fun update()

    fun setActive(active: Boolean)
    fun isActive(): Boolean

    /** "system", "dark" or "light". */
    fun getTheme(): String
    fun setTheme(theme: String)

    /** "RU", "EN" or "TG". */
    fun getLanguage(): String
    fun setLanguage(language: String)
    fun saveLanguage(language: String) = setLanguage(language)

    fun setVersion(version: String)
    fun getAppVersion(): String

    // Sign-in
    fun savePhone(phone: String)
    fun getSavedPhone(): String
    fun setPhone(phone: String)
    fun setName(name: String)
    fun getName(): String
    fun setOtp(otp: String)
    fun saveAccessToken(token: String)
    fun saveRefreshToken(token: String)
    /** The access token of the signed-in subscriber, null before sign-in. */
    fun getToken(): String?
    fun setLoggedIn(loggedIn: Boolean)
    fun isLoggedIn(): Boolean

    // Profile
    fun getUserId(): String?
    fun getAvatarUrl(): String?

    // PIN
    fun setPinCodeEnabled(enabled: Boolean)
    fun isPinCodeEnabled(): Boolean
    fun setPinCodeTime(time: Long)

    // Push
    fun setFirebaseToken(token: String)
    fun getFirebaseToken(): String?
    fun setNeedToUpdateTokenToServer(need: Boolean)

    /** The route the user last opened. */
    fun setLastScreen(route: String)

    // Home: the selected account of the multi-account list (getMsisdn below)
    fun setMsisdn(msisdn: String)
    fun setUserName(name: String)
    fun getSelectedUser(): Int
    fun setSelectedUser(index: Int)
    fun setSessionId(sessionId: String)
    fun getSessionId(): String?
    fun isFirstLaunch(): Boolean
    fun setFirstLaunchDone()
    fun isOfferAccepted(): Boolean
    fun isCallBackExists(): Boolean
    /** "1" Yandex Plus on, "2" unavailable, "0" off. */
    fun getYandexStatus(): String
    fun setYandexStatus(status: String)

    // Account
    /** The stored value the detalization queue reads; null when none is stored. */
    fun getStoredValue(): String?
    /** The tab, category and filter last chosen in the services catalogue. */
    fun getServicesTab(): Int
    fun getServicesCategory(): Int
    fun getServicesFilter(): Int

    // Wallet
    /** The wallet's customer: the signed-in phone with its wallet code and customer id; null before sign-in. */
    fun getUser(): WalletUser?
    /** This install's identifier, sent as device_imei and device_id with each wallet request. */
    fun getDeviceId(): String
    /** The saved avatar picture as Base64 text, null when none is saved. */
    fun getAvatarPreference(): String?
    fun setAvatarPreference(avatar: String)

    // Loyalty
    /** The subscriber's number (the signed-in phone); null before sign-in. */
    fun getMsisdn(): String?
    fun msisdn(): String = getMsisdn() ?: ""
    fun getPhoneNumber(): String = msisdn()
    /** The Barakat code the server gave; null when none is saved. */
    fun getBarakatCode(): String?
    /** The lucky wheel's points and spins last seen. */
    fun getSavedPoints(): Int
    fun getSavedSpins(): Int
    /** The daily wheel reminder: hour and minute (-1 when unset) and whether it is on. */
    fun getAlarmHour(): Int
    fun getAlarmMinute(): Int
    fun isAlarmEnabled(): Boolean
    fun setAlarm(hour: Int, minute: Int, enabled: Boolean)
    /** Settings are read fresh on each call, so there is nothing to reload. */
    fun refresh() {}
    /** The signed-in user's name, as the profile shows it. */
    fun profile(): String = getName()

    // The older wallet copies (mytcell/presentation/wallet) read the same facts under these names.
    fun getSessionToken(): String = getToken() ?: ""
    fun token(): String = getSessionToken()
    fun phone(): String = getSavedPhone()
    fun getCustomerId(): String = getUser()?.customerId.orEmpty()
    fun userId(): String? = getUserId()
    /** Signed up to the wallet: sign-up saved the wallet's user id. */
    fun isRegistered(): Boolean = getUserId() != null
    fun authStatus(): Boolean = isLoggedIn()
    fun saveUserId(userId: String)
    /** The wallet's language id (lang_id); null until sign-up saves one. */
    fun languageId(): String?
    fun saveLanguageId(languageId: String)
    fun setWalletId(walletId: String)
    fun setWalletInfoPending(pending: Boolean)
    fun setIdentificationRequired(required: Boolean)
}
