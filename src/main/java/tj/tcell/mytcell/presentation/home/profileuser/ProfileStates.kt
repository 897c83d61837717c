package tj.tcell.mytcell.presentation.home.profileuser

import tj.tcell.mytcell.data.remote.model.DeviceTokenResponse
import tj.tcell.mytcell.presentation.home.profileuser.avatar.model.ModelUploadAvatar
import tj.tcell.mytcell.presentation.home.profileuser.language.model.ModelChangeLanguage

/** The avatar upload as the profile screen shows it. */
data class AvatarState(
    val data: ModelUploadAvatar? = null,
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
)

/** The push-token send as the profile screen shows it. */
data class TokenState(
    val response: DeviceTokenResponse? = null,
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
)

/** The language change as the profile screen shows it. */
data class LanguageState(
    val response: ModelChangeLanguage? = null,
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
)
