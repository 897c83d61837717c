/*
 * ViewModel taking app preferences, an optional PinCodeRepository and an optional
 * VibrationOnClick; its init creates an empty-string Compose state and a UiStateFactory state,
 * keeping neither.
 */
package tj.tcell.pin_code.presentation.enterpin

import androidx.lifecycle.ViewModel
import androidx.compose.runtime.mutableStateOf
import tj.tcell.core.common.VibrationOnClick
import tj.tcell.core.preferences.AppPreference
import tj.tcell.core.state.UiStateFactory
import tj.tcell.pin_code.data.repository.PinCodeRepository

class EnterPinCodeViewModel(
	appPreference: AppPreference,
	repository: PinCodeRepository?,
	useCase: VibrationOnClick?
) : ViewModel() {
	init {
		mutableStateOf("")
		UiStateFactory.create<Any>()
	}
}
