/*
 * Fetches the merchants of one service category, chosen by the "service_category_id" saved-state
 * argument, and offers a case-insensitive name search over that list. getServices maps each
 * Resource into a new ServicesState and keeps successful data in fetched. filterServices later
 * rebuilds the state from fetched, so a search only shows results after a successful fetch.
 * Separately, posts exposes the post rows from the local database as LiveData.
 */
package tj.tcell.wallet.presentation.services

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.compose.runtime.mutableStateOf
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import tj.tcell.core.db.AppDatabase
import tj.tcell.core.db.Post
import tj.tcell.core.preferences.AppPreference
import tj.tcell.mytcell.utils.Resource
import tj.tcell.wallet.data.remote.ServiceApi
import tj.tcell.wallet.data.remote.model.merchant.MerchantListModel
import tj.tcell.wallet.data.remote.model.merchant.MerchantListRequestBody
import tj.tcell.wallet.domain.usecase.GetMerchantsUseCase
import tj.tcell.wallet.presentation.state.ServicesState
import tj.tcell.wallet.util.DeviceInfo

@HiltViewModel
class ServiceScreenViewModel @Inject constructor(
  private val db: AppDatabase,
  private val getMerchantsUseCase: GetMerchantsUseCase,
  private val appPreference: AppPreference,
  savedStateHandle: SavedStateHandle,
  private val api: ServiceApi,
) : ViewModel() {
  private val _servicesState = mutableStateOf(ServicesState())

  /** The list as last fetched, which each search filters anew. */
  private var fetched: MerchantListModel? = null

  init {
    // If the argument is absent, no request is made and the state keeps its default. A non-numeric
    // value makes toInt throw while the view model is being constructed.
    val serviceCategoryId = savedStateHandle.get<String>("service_category_id")
    serviceCategoryId?.let {
      getServices(
        MerchantListRequestBody(
          msisdn = appPreference.getUser()?.msisdn ?: "",
          langId = 1,
          code = appPreference.getUser()?.code.orEmpty(),
          type = "Android",
          categoryId = serviceCategoryId.toInt(),
          token = appPreference.getToken().orEmpty(),
          deviceImei = appPreference.getDeviceId(),
          deviceModel = DeviceInfo.deviceModel(),
          deviceId = appPreference.getDeviceId(),
          customerId = appPreference.getUser()?.customerId.orEmpty(),
        )
      )
    }
  }

  /**
   * emitSource forwards the DAO's LiveData, so observers keep getting its updates rather than a
   * single snapshot.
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
            is Resource.ResourceSuccess -> ServicesState(data = result.data.also { fetched = it })
            is Resource.ResourceLoading -> ServicesState(isLoading = true)
            is Resource.ResourceError -> ServicesState(error = result.message)
            is Resource.ResourceException -> ServicesState(error = result.exception.toString())
          }
        )
      }
    }
  }

  /**
   * Keeps the fetched services whose name contains serviceName, ignoring case. Null names are
   * dropped; isLoading and error reset.
   */
  fun filterServices(serviceName: String) {
    // Before any successful fetch, fetched is null, so the new state's data is null. An empty
    // serviceName matches every non-null name. For example, "" restores all services except those
    // whose name is null.
    val filteredMerchants =
      fetched?.service?.filter { it.name?.contains(serviceName, ignoreCase = true) == true }
    _servicesState.value = ServicesState(
      data = fetched?.copy(
        service = filteredMerchants
      )
    )
  }

  /**
   * This reads the Compose state, so composables that use it recompose after a fetch emission or a
   * search.
   */
  val servicesState: ServicesState get() = _servicesState.value


  private fun setServicesState(value: ServicesState) {
    _servicesState.value = value
  }


}
