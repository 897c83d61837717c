/*
 * Backs the main screen. On creation it copies saved account values from AppPreference into
 * Compose state, subscribes to the stored user list, and starts several independent loads in
 * viewModelScope. Each load collects a repository flow of Result and turns Success, Loading, Error
 * and Exception into a UiState that the UI observes, so each new emission replaces the previous
 * state. Adding or switching users writes straight to AppPreference. The Yandex status is copied
 * into both the preference and _yandexStatusFlow whenever a response arrives.
 */
package tj.tcell.mytcell.presentation.newmain

import android.util.Log
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tj.tcell.core.data.UserRepository
import tj.tcell.core.data.UserRequest
import tj.tcell.core.preferences.AppPreference
import tj.tcell.core.state.Result
import tj.tcell.core.state.UiState
import tj.tcell.core.state.mutableUiStateOf
import tj.tcell.mytcell.data.repository.DataRepository
import tj.tcell.mytcell.data.repository.MyServicesRepository

/**
 * Hilt supplies the three repositories and the preference store. They are public vals, so the UI
 * can reach them directly.
 */
@HiltViewModel
class MyNewHimeViewModel @Inject constructor(
    val dataSource: DataRepository,
    val profileSource: MyServicesRepository,
    val appPreference: AppPreference,
    val userRepository: UserRepository
) : ViewModel() {
    /**
     * These three values are read from AppPreference once, at construction. Later preference
     * changes reach them only if the states are set again.
     */
    val selectedUserPhone = mutableStateOf(appPreference.getSavedPhone())
    val selectedUserNumber = mutableStateOf(appPreference.getMsisdn())
    val isOfferAccepted = mutableStateOf(appPreference.isOfferAccepted())
    /**
     * Starts at 0 and is not linked to _selectedUserFlow anywhere in this class.
     */
    val selectedUserIndex = mutableStateOf(0)
    // states
    private val addUserResult = mutableUiStateOf<Any>()
    val _balanceResult = mutableUiStateOf<Any>()
    val _servicesResult = mutableUiStateOf<Any>()
    val _tariffResult = mutableUiStateOf<Any>()
    val _packs = mutableUiStateOf<Any>()
    // HTTP status of the last packs request, 502 on an exception
    val progressValue = mutableStateOf(400)
    val loading = mutableStateOf(false)
    val isCallBackExists = mutableStateOf(appPreference.isCallBackExists())
    private val _textFlow = MutableStateFlow("")
    private val _bonusResult = mutableUiStateOf<Any>()
    val _barakatResult = mutableUiStateOf<Any>()
    val _userListResult = mutableUiStateOf<Any>()
    val _takeATreasureResult = mutableUiStateOf<Any>()
    val _userList = mutableUiStateOf<Any>()
    val _yandexStatus = mutableUiStateOf<Any>()
    val _settingsResult = mutableUiStateOf<Any>()
    val _profileResult = mutableUiStateOf<Any>()
    val _yandexResult = mutableUiStateOf<Any>()

    /**
     * The flow wraps a MutableState, and loadYandexStatus writes to the inner state through
     * _yandexStatusFlow.value.value. The flow therefore keeps the same instance, and changes show
     * up only through Compose reads of that inner state.
     */
    val _yandexStatusFlow = MutableStateFlow(mutableStateOf(appPreference.getYandexStatus()))
    val gradient = Brush.linearGradient(listOf(Color(0xFF200D2C), Color(0xFF0B0C0F)))
    val _packsLoading = mutableUiStateOf<Any>()
    /**
     * Filled only by the getAllUsers collector started in init. userListFlow is its read-only
     * view.
     */
    val _userListFlow: MutableStateFlow<List<Any>> = MutableStateFlow(emptyList())
    val userListFlow: StateFlow<List<Any>> = _userListFlow.asStateFlow()
    /**
     * Seeded from the saved selected index. addUser writes both this flow and the preference, so
     * the two stay equal.
     */
    val _selectedUserFlow = MutableStateFlow(appPreference.getSelectedUser())
    val selectedUserFlow: StateFlow<Int> = _selectedUserFlow.asStateFlow()
    val _tokenFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val loadingDialog = mutableStateOf(false)

    init {
        // Runs on IO and keeps collecting for the life of viewModelScope, so every change to the
        // stored users replaces the list.
        viewModelScope.launch(Dispatchers.IO) {
            userRepository.getAllUsers().collect { users ->
                _userListFlow.value = users
            }
        }
        appPreference.setLastScreen("new_mytcell_screen")
        if (appPreference.isFirstLaunch()) {
            appPreference.setFirstLaunchDone()
        }
        // This and every launch below run concurrently, so no load here can rely on another one
        // having finished.
        loadTransferAPackList()
        loadBarakat()
        viewModelScope.launch {
            // Emissions are only logged. Nothing from this flow is kept in state.
            val values = dataSource.loadYandex()
            values.collect { value ->
                Log.e("values", "getMyServices: $value")
            }
        }
        viewModelScope.launch { profileSource.loadProfile() }
        // loadYandexStatus starts its own coroutine, so this outer launch finishes almost at once.
        viewModelScope.launch {
            // check yandex status
            loadYandexStatus()
        }
        val token = appPreference.getSavedPhone()
        // Users are loaded only when the saved phone is an empty string. A null phone skips this,
        // because null?.isEmpty() yields null rather than true.
        if (token?.isEmpty() == true) {
            viewModelScope.launch {
                userRepository.loadUsers()
            }
        }
//        fetch firebase token
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // Only success is logged. The token value is not kept, and a failed task is
                // ignored.
                Log.e("TAG", "token received")
            }
        }
        viewModelScope.launch {
            dataSource.loadUsers()
        }
        viewModelScope.launch {
            dataSource.loadSettings()
        }
    }

    /**
     * Inserts on IO, then takes the first snapshot of getAllUsers to locate the new entry. For
     * example, with two users before the call the count becomes 3 and the selected index becomes
     * 2. The switch to Main keeps the writes to Compose state and the flow on the main thread.
     */
    fun addUser(userName: String, userNumber: String, token: String) {
        viewModelScope.launch(Dispatchers.IO) {
            userRepository.addUser(UserRequest(name = userName, number = userNumber, token = token))
            Log.e("debug", "addUser: this works")
            // Counted after the insert, so the new user is the last entry.
            val userCount = userRepository.getAllUsers().first().size
            withContext(Dispatchers.Main) {
                _selectedUserFlow.value = userCount - 1
                appPreference.setSelectedUser(_selectedUserFlow.value)
                loadingDialog.value = true
            }
        }
    }

    /**
     * Switches the active account in AppPreference only. Refresh token and session id are cleared
     * to empty strings, the given token becomes the access token, and the user is marked as logged
     * in. No Compose state or flow in this view model is updated here, so selectedUserNumber and
     * _selectedUserFlow keep their earlier values.
     */
    fun changeUser(userId: Int, userName: String, number: String, token: String) {
        appPreference.saveRefreshToken("")
        appPreference.setSessionId("")
        appPreference.setMsisdn(number)
        appPreference.setUserName(userName)
        appPreference.saveAccessToken(token)
        appPreference.setSelectedUser(userId)
        appPreference.setLoggedIn(true)
        Log.e(
            "TAG",
            "changeUser: $userId, userName: $userName, number: $number"
        )

    }

    /**
     * Replaces both results with UiState(data = null), dropping any earlier data or error they
     * held.
     */
    fun resetStates() {
        _takeATreasureResult.value = UiState(data = null)
        _yandexResult.value = UiState(data = null)
    }

    /**
     * Collects the barakat flow to its end. Each Result becomes the new _barakatResult, and an
     * Exception is shown as its throwable's toString text.
     */
    fun loadBarakat() {
        viewModelScope.launch {
            dataSource.barakat()
                .collect { result ->
                    _barakatResult.value = when (result) {
                        is Result.Success -> {
                            UiState(data = result.data)
                        }

                        is Result.Loading -> UiState(isLoading = true)

                        is Result.Error -> UiState(error = result.message)

                        is Result.Exception -> UiState(error = "${result.t}")
                    }
                }
        }
    }

    /**
     * An Error copies its response code into progressValue. An Exception reports 502 with a fixed
     * message rather than the throwable's text.
     */
    fun loadTransferAPackList() {
        // Reset before each request so that a code from an earlier failure does not carry over
        // into this one.
        progressValue.value = 400
        viewModelScope.launch {
            dataSource.packs()
                .collect { result ->
                    val mResult: UiState<Any> = when (result) {
                        is Result.Success ->
                            UiState(data = result.data)

                        is Result.Loading ->
                            UiState(isLoading = true)

                        is Result.Error -> {
                            progressValue.value = result.code
                            UiState(error = result.message)
                        }

                        is Result.Exception -> {
                            progressValue.value = 502
                            UiState(error = "Что-то пошло не так...")
                        }
                    }
                    // Assigned once after the when, so every branch updates _packs, including the
                    // branches that also set progressValue.
                    _packs.value = mResult
                }

        }
    }

    fun loadTakeATreasureOfferStatus() {
        viewModelScope.launch {
            dataSource.treasure()
                .collect { result ->
                    if (result is Result.Success) {
                        // Set to true on any Success and never set back to false in this class.
                        // The result state below is updated for every emission.
                        isOfferAccepted.value = true
                    }
                    _takeATreasureResult.value = when (result) {
                        is Result.Success -> {
                            UiState(data = result.data)
                        }

                        is Result.Loading -> UiState(isLoading = true)

                        is Result.Error -> UiState(error = result.message)

                        is Result.Exception -> UiState(error = "${result.t}")
                    }
                }

        }
    }

    /**
     * Reads the current Compose state, which starts from the preference value read at
     * construction.
     */
    fun isEnabled() = isCallBackExists.value


    /**
     * A Success stores "1", an Error with code 403 stores "2", and any other error code stores
     * "0". Each value is written to both AppPreference and the inner state of _yandexStatusFlow.
     * Loading and Exception leave the stored status unchanged.
     */
    fun loadYandexStatus() {
//        check yandex enabled, or unavailable
        viewModelScope.launch {
            profileSource.yandexStatus()
                .collect { result ->
                    when (result) {
                        is Result.Success -> {
                            appPreference.setYandexStatus("1")
                            _yandexStatusFlow.value.value = "1"
                            _yandexResult.value = UiState(data = result.data)
                        }

                        is Result.Loading ->
                            _yandexResult.value = UiState(isLoading = true)

                        is Result.Error -> {
                            var availability: String = when (result.code) {
                                403 -> {
                                    "2"
                                }

                                else -> "0"
                            }
                            appPreference.setYandexStatus(availability)
                            _yandexStatusFlow.value.value = availability
                            // Joins the code and message with a space. For example, code 403 with
                            // message Forbidden gives "403 Forbidden".
                            _yandexResult.value =
                                UiState(error = result.code.toString() + " " + result.message)
                        }

                        is Result.Exception ->
                            _yandexResult.value = UiState(error = result.t.toString())
                    }
                }
        }
    }
}
