package tj.tcell.wallet.presentation.services

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import c90.MerchantsUseCase
import cn.a_2
import d90.DeviceInfo
import kotlinx.coroutines.launch
import p90.ServicesState
import t80.ServiceApi
import tj.tcell.core.db.AppDatabase
import tj.tcell.wallet.data.remote.model.merchant.MerchantListRequestBody
import v20.AppPreference
import w20.Post
import x1.s3_2
import z80.Resource

@a_2
class ServiceScreenViewModel @jp.a_2 constructor(
  private val db: AppDatabase,
  private val getMerchantsUseCase: MerchantsUseCase,
  private val appPreference: AppPreference,
  savedStateHandle: SavedStateHandle,
  private val api: ServiceApi,
) : ViewModel() {
  /**
   * Must be initialized before init, which launches a collector that writes to it.
   */
  private val _servicesState = s3_2.g(ServicesState(), null, 2, null)

  init {
    // Without this key no request is sent and the state stays at its default. A non-numeric value
    // makes toInt throw during construction.
    val serviceCategoryId = savedStateHandle.get<String>("service_category_id")
    serviceCategoryId?.let {
      getServices(
        MerchantListRequestBody(
          subs = appPreference.user?.msisdn ?: "",
          1,
          code = appPreference.user?.code.toString(),
          "Android",
          surGroupId = serviceCategoryId.toInt(),
          token = appPreference.token.orEmpty(),
          deviceimei = appPreference.deviceImei.orEmpty(),
          devicemodel = DeviceInfo.deviceModel().orEmpty(),
          deviceid = appPreference.deviceId.orEmpty(),
          customerid = appPreference.customerId.orEmpty(),
        )
      )
    }
  }

  /**
   * The query runs only when the LiveData first becomes active; emitSource then forwards whatever
   * that source emits.
   */
  val posts: LiveData<List<Post>> = liveData {
    val retrivedPosts = db.postDao().getAll()
    emitSource(retrivedPosts)
  }

  fun getServices(merchantListRequestBody: MerchantListRequestBody) {
    viewModelScope.launch {
      getMerchantsUseCase.execute(merchantListRequestBody).collect { result ->
        setServicesState(
          value = when (result) {
            is Resource.Success -> ServicesState(data = result.data)
            is Resource.Loading -> ServicesState(isLoading = true)
            is Resource.Error -> ServicesState(error = result.message)
            is Resource.Failure -> ServicesState(error = result.exception.toString())
          }
        )
      }
    }
  }

  /**
   * Case-sensitive, and it narrows the current list rather than the fetched one: "Ta" then "T"
   * keeps only names containing "Ta". Null names are dropped; isLoading and error reset.
   */
  fun filterServices(serviceName: String) {
    val filteredMerchants =
      servicesState.data?.service?.filter { it.name?.contains(serviceName) == true }
    _servicesState.value = ServicesState(
      data = servicesState.data?.copy(
        service = filteredMerchants
      )
    )
  }

  val servicesState: ServicesState get() = _servicesState.value


  private fun setServicesState(value: ServicesState) {
    _servicesState.value = value
  }


}
