// Stand-in for the Yandex ID login screen of the login SDK: a button that signs in and returns a
// fresh token, and one that cancels.
package com.yandex.authsdk.internal

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import java.util.UUID

/**
 * The token is a random UUID made on the device and its lifetime is fixed in this stub, unlike
 * Yandex ID, whose token and expiry come from its server.
 */
class YandexLoginActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = "Yandex ID" })
            addView(Button(context).apply {
                text = "Log in"
                setOnClickListener {
                    setResult(RESULT_OK, Intent()
                        .putExtra(EXTRA_TOKEN, UUID.randomUUID().toString())
                        .putExtra(EXTRA_EXPIRES_IN, TOKEN_LIFETIME))
                    finish()
                }
            })
            addView(Button(context).apply {
                text = "Cancel"
                setOnClickListener {
                    setResult(RESULT_CANCELED)
                    finish()
                }
            })
        })
    }

    companion object {
        const val EXTRA_TOKEN = "token"
        const val EXTRA_EXPIRES_IN = "expires_in"
        const val EXTRA_ERROR = "error"
        private const val TOKEN_LIFETIME = 365L * 24 * 60 * 60
    }
}
