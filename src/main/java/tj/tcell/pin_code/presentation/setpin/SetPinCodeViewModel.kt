/*
 * ViewModel taking app preferences, an optional PinCodeRepository and an optional
 * VibrationOnClick; its init only creates a UiStateFactory state and stores nothing.
 */
package tj.tcell.pin_code.presentation.setpin

import androidx.lifecycle.ViewModel
import tj.tcell.core.common.VibrationOnClick
import tj.tcell.core.preferences.AppPreference
import tj.tcell.core.state.UiStateFactory
import tj.tcell.pin_code.data.repository.PinCodeRepository

class SetPinCodeViewModel(
	appPreference: AppPreference,
	repository: PinCodeRepository?,
	useCase: VibrationOnClick?
) : ViewModel() {
	init {
		UiStateFactory.create<Any>()
	}
}
