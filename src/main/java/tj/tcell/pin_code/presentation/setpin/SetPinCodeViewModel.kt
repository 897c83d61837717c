package tj.tcell.pin_code.presentation.setpin

import androidx.lifecycle.ViewModel
import ql.UiStateFactory
import rp.Repository
import tp.UseCase
import wl.AppPreference

class SetPinCodeViewModel(
	appPreference: AppPreference,
	repository: Repository?,
	useCase: UseCase?
) : ViewModel() {
	init {
		// Arguments to create match the other pin and secret-word view models.
		UiStateFactory.create(false, null, null, 15)
	}
}
