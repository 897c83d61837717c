/*
 * Loads the stored avatar preference once at construction, decoding it to a Bitmap and wrapping it
 * as a Compose ImageBitmap that getAvatarImage returns.
 */
package tj.tcell.wallet.presentation.settings

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import tj.tcell.core.preferences.AppPreference
import tj.tcell.wallet.util.ImageDecoder

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val appPreference: AppPreference
) : ViewModel() {

    /**
     * When no avatar preference is stored, the decode step is skipped and avatar stays null, so
     * getAvatarImage also returns null.
     */
    private val avatar: Bitmap? = appPreference.getAvatarPreference()?.let { ImageDecoder.decode(it) }

    private val avatarImage: ImageBitmap? = avatar?.asImageBitmap()
    fun getAvatarImage(): ImageBitmap? = avatarImage

}
