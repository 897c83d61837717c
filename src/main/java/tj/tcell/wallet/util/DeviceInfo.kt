package tj.tcell.wallet.util

import android.os.Build

/** The phone's model, sent as device_model with every wallet request. */
object DeviceInfo {
    fun deviceModel(): String = "${Build.MANUFACTURER} ${Build.MODEL}"
}
