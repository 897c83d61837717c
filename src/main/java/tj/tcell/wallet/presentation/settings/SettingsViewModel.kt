package tj.tcell.wallet.presentation.settings

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import cn.a_2
import imaging.ImageDecoder
import preferences.AppPreference
import t2.k0_2
import t2.x2_2

@a_2
class SettingsViewModel @jp.a_2 constructor(
    private val appPreference: AppPreference
) : ViewModel() {

    /**
     * Decoded once when the view model is built, so an avatar stored later is not picked up here.
     */
    private val avatar: Bitmap? = appPreference.getAvatarPreference()?.let { ImageDecoder.decode(it) }

    /**
     * Stays null whenever no avatar is stored.
     */
    private val avatarImage: x2_2? = avatar?.let { k0_2.c(it) }
    fun getAvatarImage(): x2_2? = avatarImage

}
