/*
 * Drives the wallet sign-up and PIN change screens. Phone, language id, token, login flag and user
 * id are read from AppPreference once, when the view model is built. signUp and chengePin each
 * start a coroutine that collects a repository flow through a collector, and the collector writes
 * the result into signUpState or changePinState.
 */
package tj.tcell.mytcell.presentation.wallet.pin_code

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.launch
import tj.tcell.core.state.UiStateFactory
import tj.tcell.mytcell.presentation.wallet.data.remote.model.chengePin.ChengePinBody
import tj.tcell.mytcell.presentation.wallet.data.remote.model.signIn.SignInData
import tj.tcell.mytcell.presentation.wallet.data.remote.model.signUp.GetSignUpBody
import tj.tcell.core.state.UiState
import tj.tcell.mytcell.presentation.wallet.data.repository.WalletRepository
import tj.tcell.core.preferences.AppPreference

class WalletAuthViewModel(
    private val repository: WalletRepository,
    val model: String,
    val appPreference: AppPreference
) : ViewModel() {

    /**
     * Read once; a phone saved later, such as by SignUpCollector, is not seen by this property.
     */
    val phone: String = appPreference.phone()

    /**
     * When no language id is stored, "1" is used here and is also what sign-up later saves.
     */
    val languageId: String = appPreference.languageId() ?: "1"
    val token: String = appPreference.token()

    val isLoggedIn =
        appPreference.isLoggedIn()

    val userId = appPreference.userId()


    init {
        // The created state is not kept.
        mutableStateOf(appPreference.authStatus())
    }

    val pinState =
        UiStateFactory.create<Any?>()

    val signInState =
        UiStateFactory.create<SignInData>()
    val signUpState =
        UiStateFactory.create<Any?>()
    val changePinState =
        UiStateFactory.create<Any?>()


    private val sendCodeState =
        UiStateFactory.create<Any?>()

    private val resetState =
        UiStateFactory.create<Any?>()

    private val confirmState =
        UiStateFactory.create<Any?>()

    /**
     * Returns the current snapshot only; callers that need to see updates must read signInState
     * itself.
     */
    fun getSignInState(): UiState<SignInData> {
        return signInState.value
    }

    fun signUp(body: GetSignUpBody) {
        // Each call starts a new coroutine in viewModelScope, which ends when the view model is
        // cleared. Two overlapping calls both write to signUpState, and whichever emits last wins.
        viewModelScope.launch {
            repository.signUp(body)
                .collect(SignUpCollector(this@WalletAuthViewModel))
        }
    }

    fun chengePin(body: ChengePinBody) {
        viewModelScope.launch {
            repository.changePin(body)
                .collect(ChangePinCollector(this@WalletAuthViewModel))
        }
    }
}
