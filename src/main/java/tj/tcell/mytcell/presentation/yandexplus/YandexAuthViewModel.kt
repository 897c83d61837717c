package tj.tcell.mytcell.presentation.yandexplus

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import cm.MyServicesRepository
import gm.CardState
import ql.UiStateFactory
import wl.AppPreference

/**
 * savedStateHandle and context are constructor parameters only and are not kept.
 */
class YandexAuthViewModel(
    private val repository: MyServicesRepository,
    savedStateHandle: SavedStateHandle,
    private val appPreference: AppPreference,
    context: Context
) : ViewModel() {

    val loginState =
        UiStateFactory.create<Any?>()

    val cardState =
        g1.a_2.s(CardState())


    /**
     * The profile is read from preferences once, when the view model is created.
     */
    val profileState = g1.a_2.s(appPreference.profile())

}
