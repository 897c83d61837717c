/*
 * Hilt view model with no injected dependencies, state or methods.
 */
package tj.tcell.wallet.presentation.qr

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class QrCodeScannerViewModel @Inject constructor() : ViewModel()
