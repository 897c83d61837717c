package tj.tcell.wallet.presentation.servicecategories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import c90.MainPageUseCase
import cn.a_2
import d90.DeviceInfo
import kotlinx.coroutines.launch
import t90.ServiceCategoriesState
import tj.tcell.core.db.AppDatabase
import tj.tcell.wallet.data.remote.model.merchant.MerchantCategoriesModel
import tj.tcell.wallet.data.remote.model.merchant.MerchantCategoriesRequestBody
import v20.AppPreference
import x1.s3_2
import z80.Resource

@a_2
class ServiceCategoriesViewModel @jp.a_2 constructor(
    private val getMainPageUseCase: MainPageUseCase,
    private val appPreference: AppPreference,
    private val db: AppDatabase
) : ViewModel() {

    /**
     * Initialized before init because the collector launched there writes to it.
     */
    private val _categoriesState = s3_2.g(ServiceCategoriesState<MerchantCategoriesModel>(), null, 2, null)

    /**
     * Reads the current value on every access rather than keeping a snapshot.
     */
    val categoriesState: ServiceCategoriesState<MerchantCategoriesModel> get() = _categoriesState.value

    /**
     * Fetching starts on construction. Each later call launches another collection alongside any
     * still running.
     */
    init {
        getMerchantsCategory()
    }

    fun getMerchantsCategory() {
        val requestBody = MerchantCategoriesRequestBody(
            command = "ServiceTypes",
            type = 1,
            token = appPreference.token.orEmpty(),
            subs = appPreference.user?.msisdn ?: "",
            pin = appPreference.user?.code.toString(),
            deviceimei = appPreference.deviceImei.orEmpty(),
            devicemodel = DeviceInfo.deviceModel().orEmpty(),
            deviceid = appPreference.deviceId.orEmpty(),
            customerid = appPreference.customerId.orEmpty(),

            )
        viewModelScope.launch {
            // Each emission replaces the whole state, so Loading drops earlier data and an error
            // state carries no data.
            getMainPageUseCase.execute(requestBody).collect { result ->
                setCategoriesState(
                    state = when (result) {
                        is Resource.Success -> ServiceCategoriesState(data = result.data)
                        is Resource.Loading -> ServiceCategoriesState(isLoading = true)
                        is Resource.Error -> ServiceCategoriesState(error = result.message)
                        is Resource.Failure -> ServiceCategoriesState(error = result.exception.toString())
                    }
                )
            }
        }
    }

    private fun setCategoriesState(state: ServiceCategoriesState<MerchantCategoriesModel>) {
        _categoriesState.value = state
    }

}
