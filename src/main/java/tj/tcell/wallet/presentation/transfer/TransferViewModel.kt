package tj.tcell.wallet.presentation.transfer

import androidx.lifecycle.ViewModel
import cn.a_2
import methods.GetMethodsUseCase
import model.TransferState
import x1.s3_2
import x1.u1_2

@a_2
class TransferViewModel @jp.a_2 constructor(private val methodsUseCaseGet: GetMethodsUseCase) : ViewModel() {

    // Observable holder for the current transfer screen state
    private val state: u1_2<TransferState> = s3_2.g(TransferState(), null, 2, null)

    fun getState(): TransferState = state.value
    /**
     * Replaces the whole state at once, so callers must pass a complete TransferState rather than
     * only the changed fields.
     */
    fun setState(newState: TransferState) {
        state.value = newState
    }

}
