package tj.tcell.tcellhome

import tj.tcell.pin_code.data.remote.model.CheckAccountForPinResponse

/** The account's PIN check as a screen shows it. */
data class CheckAccountUiState(
    val data: CheckAccountForPinResponse? = null,
    val isLoading: Boolean = false,
    val error: String? = null,
)
