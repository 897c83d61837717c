package tj.tcell.pin_code.data.repository

import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Retrofit
import tj.tcell.core.data.resultStateFlow

/** The subscriber's PIN: whether the account has one, whether it is set, turning it off. */
@Singleton
class PinCodeRepository @Inject constructor(retrofit: Retrofit) {
    private val api = retrofit.create(PinCodeApi::class.java)

    fun checkAccountForPin() = resultStateFlow { api.checkAccountForPin() }
    fun isPinSet() = resultStateFlow { api.isPinSet() }
    fun disablePinCode(pin: String) = resultStateFlow { api.disablePinCode(pin) }
}
