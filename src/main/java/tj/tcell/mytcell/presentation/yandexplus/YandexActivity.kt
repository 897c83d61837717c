package tj.tcell.mytcell.presentation.yandexplus

import android.os.Bundle
import android.util.Log

import androidx.activity.result.ActivityResultLauncher

import nm.d_2
import nm.e_2
import nm.f_2
import nm.h_2
import nm.k_2

@tm.b_2
class YandexActivity : c70.a_2() {

    lateinit var sdk: h_2
    lateinit var launcher: ActivityResultLauncher<e_2>
    lateinit var loginOptions: e_2
    /**
     * Only a non-null token is logged, and the log line never includes the token itself.
     */
    private fun handleResult(result: Result<k_2?>) {
        val error = result.exceptionOrNull()
        if (error == null) {
            val token = result.getOrNull()
            if (token != null) {
                Log.e("TAG", "handleResult: token received")
            }
        } else {
            // The failure is only checked against the SDK's exception type, nothing more is done with it
            val isSdkError = error is d_2
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(l30.b_2.d_2.P)



        // The SDK must exist before registration, because sdk.a() supplies the activity result
        // contract.
        sdk = h_2.a(f_2(this))
        launcher = registerForActivityResult(sdk.a()) { result ->
            this.handleResult(result)

        }
        loginOptions = e_2()

        // This runs on every onCreate, including when savedInstanceState is non-null.
        launcher.launch(loginOptions)
    }

}
