/*
 * Hosts the lock screen's Compose UI and connects its two unlock paths to the injected auto-lock
 * handler. An unlock request first shows a biometric prompt and unlocks only if it succeeds, while
 * a timeout calls unlock directly. Before creation, the base context is swapped for a wrapped one
 * obtained through the application's Hilt entry point.
 */
package tj.tcell.tcellhome

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import androidx.navigation.compose.rememberNavController
import autolock.AutoLockHandler
import biometric.BiometricHelper
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.EntryPointAccessors
import entrypoint.ContextWrapperEntryPoint
import navigation.WalletApp
import theme.WalletTheme
import javax.inject.Inject

@AndroidEntryPoint
class PinCodeActivity : FragmentActivity() {

    /**
     * Hilt sets this during onCreate, so it is only read later, inside the UI callbacks.
     */
    @Inject lateinit var autoLockHandler: AutoLockHandler

    /**
     * onSuccess runs only from onAuthenticationSucceeded. An error is just logged, and a failed
     * attempt shows a short toast without calling onSuccess.
     */
    private fun showBiometricPrompt(onSuccess: () -> Unit) {
        BiometricHelper.authenticate(this, object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                Log.e("debug", "$errorCode, $errString")
            }

            override fun onAuthenticationFailed() {
                Toast.makeText(
                    this@PinCodeActivity,
                    "Произошла ошибка при биометрической аутентификации",
                    Toast.LENGTH_SHORT
                ).show()
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                onSuccess()
            }
        })
    }

    override fun attachBaseContext(newBase: Context?) {
        // The activity's own injection has not run yet at this point, so the wrapper comes from
        // the application-level entry point. A null newBase passes null on.
        val context = newBase?.let { EntryPointAccessors.fromApplication(it, ContextWrapperEntryPoint::class.java).contextWrapper() }?.wrap(newBase)
        super.attachBaseContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // rememberNavController keeps one controller across recompositions.
            val navController = rememberNavController()
            WalletTheme(false) {
                WalletApp(
                    navController = navController,
                    onUnlock = {
                        showBiometricPrompt { autoLockHandler.unlock() }
                    },
                    onTimeOut = {
                        autoLockHandler.unlock()
                    }
                )
            }
        }
    }
}
