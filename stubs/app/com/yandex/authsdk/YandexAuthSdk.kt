// Stand-in for the Yandex ID login SDK (com.yandex.android:authsdk, not served by the registry):
// only the members the app calls. The login screen is YandexLoginActivity, which hands out a token.
package com.yandex.authsdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.yandex.authsdk.internal.YandexLoginActivity

class YandexAuthSdk private constructor(private val options: YandexAuthOptions) {

    /** Starts the login screen; its result is the token, null when the user cancels, or the failure. */
    val contract = object : ActivityResultContract<YandexAuthLoginOptions, Result<YandexAuthToken?>>() {
        override fun createIntent(context: Context, input: YandexAuthLoginOptions): Intent =
            Intent(context, YandexLoginActivity::class.java)

        override fun parseResult(resultCode: Int, intent: Intent?): Result<YandexAuthToken?> {
            val error = intent?.getStringExtra(YandexLoginActivity.EXTRA_ERROR)
            return when {
                error != null -> Result.failure(YandexAuthException(error))
                resultCode != Activity.RESULT_OK -> Result.success(null)
                else -> Result.success(
                    YandexAuthToken(
                        intent?.getStringExtra(YandexLoginActivity.EXTRA_TOKEN) ?: "",
                        intent?.getLongExtra(YandexLoginActivity.EXTRA_EXPIRES_IN, 0L) ?: 0L
                    )
                )
            }
        }
    }

    companion object {
        fun create(options: YandexAuthOptions): YandexAuthSdk = YandexAuthSdk(options)
    }
}

class YandexAuthOptions(val context: Context)

class YandexAuthLoginOptions

class YandexAuthToken(val value: String, val expiresIn: Long)

class YandexAuthException(message: String) : Exception(message)
