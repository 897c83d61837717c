/*
 * Loads account data from repository.getAccountFP into accountState once, when the ViewModel is
 * created. The load runs in viewModelScope, so it stops if the ViewModel is cleared.
 */
package tj.tcell.newtcellhome

import account.AccountState
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import data.AccountRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import preferences.AppPreferenceImpl
import settings.PinSettings
import state.AuthUiState
import state.UiStateFactory

class MainViewModel(
    appPreferenceImpl: AppPreferenceImpl,
    private val repository: AccountRepository,
    ndl: PinSettings
) : ViewModel() {

    private val accountState = UiStateFactory.create<AccountState>()

    init {
        MutableStateFlow(AuthUiState())
        // Logged before the launch below runs, so this shows the state's initial value.
        Log.d("TAG", "checkAccountForPin: ${accountState.value}")
        viewModelScope.launch {
            accountState.value = repository.getAccountFP()
        }
    }

}
