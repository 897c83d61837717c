/*
 * Holds the profile screen's Compose-observable state and fills it from repository flows. Avatar
 * upload, language change, device token sending and the PIN check each launch a coroutine in
 * viewModelScope, collect a Resource or ResultState stream, and replace the matching state object
 * on every emission. Successful avatar and language calls also write through to AppPreference. At
 * construction the Firebase messaging token is fetched into fcmToken, but sendToken does not read
 * it; callers pass the token in. deleteDb wipes the local database tables separately from all this
 * state.
 */
package tj.tcell.mytcell.presentation.home.profileuser

import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import tj.tcell.core.data.DeviceTokenRepository
import tj.tcell.core.preferences.AppPreference
import tj.tcell.core.state.DisablePinState
import tj.tcell.core.state.ResultState
import tj.tcell.mytcell.data.repository.ServiceRepository
import tj.tcell.pin_code.data.repository.PinCodeRepository
import tj.tcell.core.db.AppDatabase
import tj.tcell.mytcell.data.remote.model.BodyDeviceToken
import tj.tcell.mytcell.presentation.home.profileuser.avatar.BodyUploadAvatar
import tj.tcell.mytcell.presentation.home.profileuser.language.model.BodyChangeLanguage
import tj.tcell.mytcell.utils.Resource
import tj.tcell.pin_code.data.remote.model.CheckForSecretWord

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val serviceRepositoryImpl: ServiceRepository,
    private val pinCodeRepositoryImpl: PinCodeRepository,
    private val deviceTokeRepo: DeviceTokenRepository,
    val appPreference: AppPreference,
    private val db: AppDatabase,
) : ViewModel() {

    /**
     * Each state property is replaced by a fresh object rather than changed in place, so Compose
     * sees one change per emission. Unlike secretWordState, its setter stays public.
     */
    var avatarState by mutableStateOf(AvatarState())


    var secretWordState by mutableStateOf(DisablePinState<CheckForSecretWord>())
        private set

    var tokenState by mutableStateOf(TokenState())

    var languageState by mutableStateOf(LanguageState())

    /**
     * This and avatarUrl are read once, when the ViewModel is built, so later preference changes
     * are not reflected here, such as the avatar saved by uploadAvatar.
     */
    val userId = appPreference.getUserId()

    val avatarUrl = appPreference.getAvatarUrl()
    //FCM

    var fcmToken: MutableStateFlow<String> = MutableStateFlow("")

    init {
        // The fetch is asynchronous, so fcmToken can still be empty right after construction.
        fetchFcmToken()
    }

    /**
     * Each call launches its own collector, so overlapping calls can interleave and the last
     * emission decides tokenState. status goes straight into BodyDeviceToken unchanged.
     */
    fun sendToken(token: String, status: Int) {
        viewModelScope.launch {
            deviceTokeRepo.sendDeviceToken(BodyDeviceToken(token, status))
                .collect { result ->
                    when (result) {
                        is Resource.ResourceSuccess -> {
                            tokenState = TokenState(response = result.data)
                        }

                        is Resource.ResourceLoading -> {
                            // Loading, error and exception states are built from defaults, so any
                            // earlier response is dropped when they are set.
                            tokenState = TokenState(isLoading = true)
                        }

                        is Resource.ResourceError -> {
                            tokenState = TokenState(errorMessage = result.message)
                        }

                        is Resource.ResourceException -> {
                            tokenState = TokenState(errorMessage = result.exception.toString())
                        }
                    }
                }
        }
    }

    fun uploadAvatar(avatar: String) {
        viewModelScope.launch {
            serviceRepositoryImpl.uploadAvatar(BodyUploadAvatar(avatar)).collect { result ->
                when (result) {
                    is Resource.ResourceSuccess -> {
                        // Only on success is the preference saved, and it stores the string that
                        // was sent, not anything taken from the response.
                        appPreference.setAvatarPreference(avatar)
                        avatarState = AvatarState(result.data)
                    }

                    is Resource.ResourceLoading -> {
                        avatarState = AvatarState(isLoading = true)
                    }

                    is Resource.ResourceError -> {
                        avatarState = AvatarState(errorMessage = result.message)
                    }

                    is Resource.ResourceException -> {
                        avatarState = AvatarState(errorMessage = result.exception.toString())
                    }
                }
            }
        }
    }

    fun changeLanguage(langId: Int) {
        viewModelScope.launch {
            serviceRepositoryImpl.changeLanguage(BodyChangeLanguage(langId)).collect { result ->
                when (result) {
                    is Resource.ResourceSuccess -> {
                        // Maps the id to a stored language code. For example, a successful
                        // changeLanguage(2) stores "EN". An id outside 1 to 3 saves nothing, yet
                        // languageState still gets the response.
                        when (langId) {
                            1 -> {
                                appPreference.setLanguage("RU")
                            }
                            2 -> {
                                appPreference.setLanguage("EN")
                            }
                            3 -> {
                                appPreference.setLanguage("TG")
                            }
                        }
                        languageState = LanguageState(response = result.data)
                    }

                    is Resource.ResourceLoading -> {
                        languageState = LanguageState(isLoading = true)
                    }

                    is Resource.ResourceError -> {
                        languageState = LanguageState(errorMessage = result.message)
                    }

                    is Resource.ResourceException -> {
                        languageState = LanguageState(errorMessage = result.exception.toString())
                    }
                }
            }
        }
    }

    fun checkIsPinSet() {
        viewModelScope.launch {
            // Maps each ResultState to a DisablePinState: Success fills data, Loading sets the
            // flag, and Failure keeps the exception's text as the error.
            pinCodeRepositoryImpl.isPinSet().collect { result ->
                when (result) {
                    is ResultState.Success -> {
                        secretWordState = DisablePinState(data = result.data)
                    }

                    is ResultState.Loading -> {
                        secretWordState = DisablePinState(isLoading = true)
                    }

                    is ResultState.Error -> {
                        // A failed check stores the server's text as the error, with no
                        // response.
                        secretWordState = DisablePinState(error = result.message)
                    }

                    is ResultState.Failure -> {
                        secretWordState =
                            DisablePinState(error = result.exception.toString())
                    }
                }
            }
        }
    }

    /**
     * Tables are cleared one after another, on to the end even when log out clears the ViewModel
     * first. If one clear throws, the rest keep their rows.
     */
    fun deleteDb() {
        viewModelScope.launch(NonCancellable) {
            db.balanceDao().clearAll()
            db.serviceDao().clearAll()
            db.packageDao().clearAll()
            db.tariffDao().clearAll()
            db.userDao().clearAll()
            db.historyDao().clearAll()
            db.bonusDao().clearAll()
            db.notificationDao().clearAll()
        }
    }

    fun fetchFcmToken() {
        // The listener is not tied to viewModelScope, so it is not cancelled when the ViewModel is
        // cleared.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                // A failure is only logged; no state reports it to the UI.
                Log.w("TAG", "Fetching FCM registration token failed", task.exception)
                return@addOnCompleteListener
            }

            fcmToken.value = task.result
        }
    }

    /**
     * Clears the data, loading flag or error left by checkIsPinSet, so a later observer does not
     * react to a stale result.
     */
    fun resetSecretWordState() {
        secretWordState = DisablePinState()
    }
}
