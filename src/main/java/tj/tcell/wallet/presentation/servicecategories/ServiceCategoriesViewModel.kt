/*
 * Loads the merchant service categories when the view model is created and exposes the latest
 * result as Compose state. The request is built from the stored token, the user fields and the
 * device values. Each Resource emitted by the use case becomes a fresh UiState that replaces the
 * previous one, so a single state never holds loading, data and error together.
 */
package tj.tcell.wallet.presentation.servicecategories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.compose.runtime.mutableStateOf
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import tj.tcell.core.db.AppDatabase
import tj.tcell.core.preferences.AppPreference
import tj.tcell.core.state.UiState
import tj.tcell.mytcell.utils.Resource
import tj.tcell.wallet.data.remote.model.merchant.MerchantCategoriesModel
import tj.tcell.wallet.data.remote.model.merchant.MerchantCategoriesRequestBody
import tj.tcell.wallet.domain.usecase.GetMainPageUseCase
import tj.tcell.wallet.util.DeviceInfo

@HiltViewModel
class ServiceCategoriesViewModel @Inject constructor(
    private val getMainPageUseCase: GetMainPageUseCase,
    private val appPreference: AppPreference,
    private val db: AppDatabase
) : ViewModel() {

    /**
     * This is Compose mutable state, so screens that read categoriesState recompose whenever it is
     * replaced.
     */
    private val _categoriesState = mutableStateOf(UiState<MerchantCategoriesModel>())

    val categoriesState: UiState<MerchantCategoriesModel> get() = _categoriesState.value

    init {
        getMerchantsCategory()
    }

    /**
     * This can be called again to refresh. Each call launches another collector, and every
     * collector writes to the same state, so the latest emission wins. A missing user or token
     * becomes an empty string.
     */
    fun getMerchantsCategory() {
        val requestBody = MerchantCategoriesRequestBody(
            ReferenceType = "ServiceTypes",
            langId = 1,
            token = appPreference.getToken().orEmpty(),
            msisdn = appPreference.getUser()?.msisdn ?: "",
            code = appPreference.getUser()?.code.orEmpty(),
            deviceImei = appPreference.getDeviceId(),
            deviceModel = DeviceInfo.deviceModel(),
            deviceId = appPreference.getDeviceId(),
            customerId = appPreference.getUser()?.customerId.orEmpty(),

            )
        // Collection runs in viewModelScope and is cancelled when the view model is cleared.
        viewModelScope.launch {
            getMainPageUseCase.execute(requestBody).collect { result ->
                setCategoriesState(
                    state = when (result) {
                        is Resource.ResourceSuccess -> UiState(data = result.data)
                        is Resource.ResourceLoading -> UiState(isLoading = true)
                        is Resource.ResourceError -> UiState(error = result.message)
                        is Resource.ResourceException -> UiState(error = result.exception.toString())
                    }
                )
            }
        }
    }

    private fun setCategoriesState(state: UiState<MerchantCategoriesModel>) {
        _categoriesState.value = state
    }

}
