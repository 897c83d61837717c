package tj.tcell.mytcell.presentation.wallet.data.remote

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import tj.tcell.mytcell.presentation.wallet.data.remote.model.chengePin.ChengePinBody
import tj.tcell.mytcell.presentation.wallet.data.remote.model.chengePin.ChengePinData
import tj.tcell.mytcell.presentation.wallet.data.remote.model.signIn.SignInBody
import tj.tcell.mytcell.presentation.wallet.data.remote.model.signUp.GetSignUpBody
import tj.tcell.mytcell.presentation.wallet.data.remote.model.signUp.SignUpData
import tj.tcell.mytcell.presentation.wallet.data.remote.model.walletInfo.WalletInfoData
import tj.tcell.mytcell.presentation.wallet.data.remote.model.walletPayment.GetWalletPaymentBody
import tj.tcell.mytcell.presentation.wallet.data.remote.model.walletPayment.WalletPaymentData

/** The wallet backend as the older wallet view models call it (the same server as tj.tcell.wallet's ServiceApi). */
interface OldWalletApi {
    @POST("wallet/info")
    suspend fun walletInfo(@Body body: SignInBody): Response<WalletInfoData>

    @POST("wallet/payment/create")
    suspend fun walletPayment(@Body body: GetWalletPaymentBody): Response<WalletPaymentData>

    @POST("wallet/signup")
    suspend fun signUp(@Body body: GetSignUpBody): Response<SignUpData>

    @POST("wallet/pin/change")
    suspend fun changePin(@Body body: ChengePinBody): Response<ChengePinData>
}
