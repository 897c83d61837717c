package tj.tcell.wallet.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

/** A picture stored as Base64 text (the saved avatar), or null when it holds no image. */
object ImageDecoder {
    fun decode(base64: String): Bitmap? = try {
        val bytes = Base64.decode(base64, Base64.DEFAULT)
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    } catch (e: IllegalArgumentException) {
        null
    }
}
