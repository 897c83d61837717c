/*
 * Holds state for the login screen: a login UiState, a Compose card state that starts as a default
 * CardState, and a profile state seeded from AppPreference. savedStateHandle and context are plain
 * constructor parameters, not properties, so they can be used only while the object is built.
 */
package tj.tcell.mytcell.presentation.yandexplus

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.compose.runtime.mutableStateOf
import tj.tcell.core.preferences.AppPreference
import tj.tcell.core.state.UiStateFactory
import tj.tcell.mytcell.data.repository.MyServicesRepository

class YandexAuthViewModel(
    private val repository: MyServicesRepository,
    savedStateHandle: SavedStateHandle,
    private val appPreference: AppPreference,
    context: Context
) : ViewModel() {

    val loginState =
        UiStateFactory.create<Any?>()

    val cardState =
        mutableStateOf(CardState())


    val profileState = mutableStateOf(appPreference.profile())

}
