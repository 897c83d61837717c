package tj.tcell.pin_code.presentation.entersecretword

import androidx.lifecycle.ViewModel
import ql.UiStateFactory
import rp.Repository

class EnterSecretWordViewModel(
	repository: Repository?
) : ViewModel() {
	init {
		// Arguments to create match the other pin and secret-word view models.
		UiStateFactory.create(false, null, null, 15)
	}
}
