package tj.tcell.pin_code.presentation.enterpin

import androidx.lifecycle.ViewModel
import g1.Prefs
import ql.UiStateFactory
import rp.Repository
import tp.UseCase
import wl.AppPreference

class EnterPinCodeViewModel(
	appPreference: AppPreference,
	repository: Repository?,
	useCase: UseCase?
) : ViewModel() {
	init {
		// Prefs.set always runs before UiStateFactory.create whenever this view model is built.
		Prefs.set("")
		UiStateFactory.create(false, null, null, 15)
	}
}
