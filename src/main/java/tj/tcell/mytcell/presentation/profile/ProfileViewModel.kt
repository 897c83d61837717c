/*
 * Holds profile data read from stored preferences once at construction and keeps a live user list
 * from the user repository. It also offers language and session actions. Session results reach
 * sessionState through SessionStateCollector. A language change reaches preferences only after the
 * server reports success.
 */
package tj.tcell.mytcell.presentation.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import preferences.AppPreference
import repository.DataRepository
import states.UiStateFactory
import tj.tcell.mytcell.data.remote.model.language.SetLanguageBody
import users.UserRepository

class ProfileViewModel(
    private val repository: DataRepository,
    val appPreference: AppPreference,
    val userRepository: UserRepository,
) : ViewModel() {
    /**
     * Property initializers and init blocks run in declaration order, so every value below is read
     * after loadSession.
     */
    init {
        appPreference.loadSession()
    }

    val userId = appPreference.getUserId()
    val userPhone = appPreference.getUserPhone()

    /**
     * Like the values around it, this is a snapshot taken at construction; later preference
     * changes do not update it unless it is reassigned.
     */
    var userEmail = appPreference.getUserEmail()
    val isRegistered = appPreference.isRegistered()
    val token = appPreference.getToken()
    val isLoggedIn = appPreference.isLoggedIn()

    val nameState = UiStateFactory.createDefaultUiState<Boolean>()

    init {
        UiStateFactory.createDefaultUiState<Boolean>()
    }

    val phoneState = UiStateFactory.createDefaultUiState<Boolean>()
    val emailState = UiStateFactory.createDefaultUiState<Boolean>()
    val sessionState = UiStateFactory.createDefaultUiState<Boolean>()
    val usersState = UiStateFactory.createDefaultUiState<Boolean>()

    val usersMutable = MutableStateFlow(emptyList<Any>())
    val users = usersMutable.asStateFlow()
    val refreshing = MutableStateFlow(false)

    init {
        refreshing.asStateFlow()
        viewModelScope.launch(Dispatchers.b) {
            // Each emitted list is assigned to usersMutable, which the read-only users flow
            // exposes; collection lasts while the flow emits, at most until viewModelScope is
            // cancelled.
            userRepository.getUsers().collectLatest {
                usersMutable.value = it
            }
        }
        // This reads users.value at this moment, which can still be the initial empty list because
        // the collection above runs asynchronously.
        print("USERS OF EXAMPLEAPP: ${users.value}")
    }

    fun setLanguage(languageId: Int) {
        // Ids 1, 2 and 3 map to RU, EN and TG; any other id saves nothing.
        when (languageId) {
            1 -> appPreference.saveLanguage("RU")
            2 -> appPreference.saveLanguage("EN")
            3 -> appPreference.saveLanguage("TG")
        }
    }

    fun session() {
        viewModelScope.launch {
            repository.getSession().collect(SessionStateCollector(this@ProfileViewModel))
        }
    }

    fun changeLanguage(body: SetLanguageBody) {
        viewModelScope.launch {
            // Every emission is checked, and the language is saved only for a successful one, so a
            // failed request leaves the stored language unchanged.
            repository.setLanguage(body).collect {
                if (it.isSuccess()) {
                    appPreference.saveLanguage(body.language)
                }
            }
        }
    }
}
