/*
 * Builds the home screen's state holders at construction and starts the home loads after a
 * 1.5-second pause. The profile, linked accounts and settings then load one after another.
 * Property initialisers run before init, so tariffFlow reads currentTariff before
 * appPreference.init is called. appPreference.init is called right after the delayed load is
 * scheduled, without waiting for it. balanceFlow is seeded with bannerState's value as read at
 * construction.
 */
package tj.tcell.mytcell.presentation.home

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cm.ConfigSource
import cm.MyServicesRepository
import g1.StateHolder
import jm.DataRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ln.BannerState
import mn.ContentState
import ql.UiStateFactory
import wl.PreferenceStore

class MyTcellHomeViewModel(
    private val repository: DataRepository,
    private val userSource: MyServicesRepository,
    private val appPreference: PreferenceStore,
    private val config: ConfigSource
) : ViewModel() {

    val notifyState = UiStateFactory.create()
    val tariffFlow = MutableStateFlow(StateHolder.create(appPreference.currentTariff()))
    private val _account = MutableStateFlow("")
    val bannerState = StateHolder.create(BannerState.INITIAL)
    val contentState = StateHolder.create(ContentState())
    val balanceFlow = MutableStateFlow(bannerState.value)

    init {

        viewModelScope.launch {
            // Clearing the view model within these 1500 ms cancels the coroutine, and nothing is
            // loaded.
            delay(1500)
            viewModelScope.launch {
                loadHome()
            }
        }
        Log.d("TAG", "initHome: ")
        appPreference.init()
    }

    /** The loads of the new home: the profile, the linked accounts and the settings. */
    private suspend fun loadHome() {
        // The calls are sequential: each must return before the next starts, so one that throws
        // skips the rest.
        userSource.loadProfile()
        repository.loadUsers()
        repository.loadSettings()
    }
}
