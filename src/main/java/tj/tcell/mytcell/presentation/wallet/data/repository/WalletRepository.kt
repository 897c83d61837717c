package tj.tcell.mytcell.presentation.wallet.data.repository

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import retrofit2.Response
import retrofit2.Retrofit
import tj.tcell.core.data.resultStateFlow
import tj.tcell.core.state.ResultState
import tj.tcell.mytcell.presentation.wallet.data.remote.OldWalletApi
import tj.tcell.mytcell.presentation.wallet.data.remote.model.chengePin.ChengePinBody
import tj.tcell.mytcell.presentation.wallet.data.remote.model.signIn.SignInBody
import tj.tcell.mytcell.presentation.wallet.data.remote.model.signUp.GetSignUpBody
import tj.tcell.mytcell.presentation.wallet.data.remote.model.walletPayment.GetWalletPaymentBody
import tj.tcell.wallet.domain.usecase.refusal

/** The older wallet view models' calls: Loading, then the answer, or Error with the server's refusal. */
class WalletRepository @Inject constructor(retrofit: Retrofit) {
    private val api = retrofit.create(OldWalletApi::class.java)

    fun loadWalletInfo(body: SignInBody) =
        call({ refusal(it.resultCode, it.resultDescription) }) { api.walletInfo(body) }

    fun loadWalletPayment(body: GetWalletPaymentBody) =
        call({ refusal(it.resultCode2, it.resultDescription2) }) { api.walletPayment(body) }

    fun signUp(body: GetSignUpBody) =
        call({ refusal(it.resultCode, it.resultDescription) }) { api.signUp(body) }

    fun changePin(body: ChengePinBody) =
        call({ if (it.status == "success") null else it.message }) { api.changePin(body) }

    private fun <T> call(refused: (T) -> String?, request: suspend () -> Response<T>): Flow<ResultState<T>> =
        resultStateFlow(request).map { state ->
            if (state is ResultState.Success) refused(state.data)?.let { ResultState.Error(it) } ?: state else state
        }
}
