/*
 * ViewModel taking an optional PinCodeRepository; its init creates an unkept UiStateFactory state.
 */
package tj.tcell.pin_code.presentation.setsecretword

import androidx.lifecycle.ViewModel
import tj.tcell.core.state.UiStateFactory
import tj.tcell.pin_code.data.repository.PinCodeRepository

class SetSecretWordViewModel(
	repository: PinCodeRepository?
) : ViewModel() {
	init {
		UiStateFactory.create<Any>()
	}
}
