package tj.tcell.mytcell.presentation.yandexplus

import android.os.Bundle
import android.util.Log

import androidx.activity.result.ActivityResultLauncher

import androidx.appcompat.app.AppCompatActivity
import com.yandex.authsdk.YandexAuthException
import com.yandex.authsdk.YandexAuthLoginOptions
import com.yandex.authsdk.YandexAuthOptions
import com.yandex.authsdk.YandexAuthSdk
import com.yandex.authsdk.YandexAuthToken
import dagger.hilt.android.AndroidEntryPoint
import tj.tcell.odp.R

@AndroidEntryPoint(AppCompatActivity::class)
class YandexActivity : Hilt_YandexActivity() {

    lateinit var sdk: YandexAuthSdk
    lateinit var launcher: ActivityResultLauncher<YandexAuthLoginOptions>
    lateinit var loginOptions: YandexAuthLoginOptions
    /**
     * Only a non-null token is logged, and the log line never includes the token itself.
     */
    private fun handleResult(result: Result<YandexAuthToken?>) {
        val error = result.exceptionOrNull()
        if (error == null) {
            val token = result.getOrNull()
            if (token != null) {
                Log.e("TAG", "handleResult: token received")
            }
        } else {
            // The failure is only checked against the SDK's exception type, nothing more is done with it
            val isSdkError = error is YandexAuthException
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_yandex)



        // The SDK must exist before registration, because sdk.contract supplies the activity result
        // contract.
        sdk = YandexAuthSdk.create(YandexAuthOptions(this))
        launcher = registerForActivityResult(sdk.contract) { result ->
            this.handleResult(result)

        }
        loginOptions = YandexAuthLoginOptions()

        // Only on a fresh start: after recreation the pending sign-in's result comes back to the
        // launcher registered above.
        if (savedInstanceState == null) launcher.launch(loginOptions)
    }

}
