/*
 * A ViewModel with no body: it takes a services repository, saved state, app preferences and a
 * context, and exposes only appPreference publicly.
 */
package tj.tcell.mytcell.presentation.treasure.onboarding

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import tj.tcell.mytcell.data.repository.MyServicesRepository
import tj.tcell.core.preferences.AppPreference

class TreasureOnboardViewModel(
    myServicesRepository: MyServicesRepository,
    savedStateHandle: SavedStateHandle,
    val appPreference: AppPreference,
    context: Context
) : ViewModel()
