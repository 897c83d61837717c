package tj.tcell.mytcell.data.repository

import javax.inject.Inject

/** The subscriber's profile and services. */
class MyServicesRepository @Inject constructor(private val api: MytcellApi) {
    /** The subscriber's profile, or null when the call fails. */
    suspend fun loadProfile(): Any? = runCatching { api.homeProfile().body() }.getOrNull()

    /** Whether Yandex Plus is on (success), unavailable (403) or off. */
    fun yandexStatus(): kotlinx.coroutines.flow.Flow<tj.tcell.core.state.Result<Any>> =
        tj.tcell.core.data.resultFlow { api.homeYandex() }
}
