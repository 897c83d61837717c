/*
 * Backs the card screens with Compose state: it loads the customer's cards on creation, adds and
 * deletes cards, and pages through a card's operation history. Every request is a flow from
 * CardsUseCase, and each Resource it emits is mapped to a fresh UiState, so loading, error and
 * data never share one state object. History requests run under a replaceable supervisor job. A
 * full reload cancels earlier history and next-page work, empties operations and resets
 * nextCardHistoryState; after that the first load and later pages both append to the shared list.
 * Request bodies are rebuilt from AppPreference on each call, with langId and cardType fixed at 1.
 */
package tj.tcell.wallet.presentation.cards

import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import tj.tcell.core.preferences.AppPreference
import tj.tcell.core.state.UiState
import tj.tcell.mytcell.utils.Resource
import tj.tcell.wallet.data.remote.model.cards.AddCardModel
import tj.tcell.wallet.data.remote.model.cards.AddCardRequestBody
import tj.tcell.wallet.data.remote.model.cards.CardHistoryBody
import tj.tcell.wallet.data.remote.model.cards.CardHistoryModel
import tj.tcell.wallet.data.remote.model.cards.DeleteCardBody
import tj.tcell.wallet.data.remote.model.cards.GetCardsModel
import tj.tcell.wallet.data.remote.model.cards.GetCardsRequestBody
import tj.tcell.wallet.data.remote.model.cards.OperationInfo
import tj.tcell.wallet.data.remote.model.favorites.removefavorite.RemoveFavoriteModel
import tj.tcell.wallet.domain.usecase.CardsUseCase
import tj.tcell.wallet.presentation.state.LoadStatus
import tj.tcell.wallet.util.DeviceInfo

@HiltViewModel
class CardsViewModel @Inject constructor(
  private val cardsUseCase: CardsUseCase,
  val appPreference: AppPreference
) : ViewModel() {
  /**
   * Each state is replaced wholesale on every emission, and the private setter keeps writes inside
   * this class.
   */
  var cardsState by mutableStateOf(UiState<GetCardsModel>())
    private set
  var removeFavoriteState by mutableStateOf(UiState<RemoveFavoriteModel>())
    private set
  var cardHistoryState by mutableStateOf(UiState<CardHistoryModel>())
    private set
  /**
   * Tracks only the latest page request, separately from cardHistoryState, so paging can show its
   * own loading or error.
   */
  var nextCardHistoryState by mutableStateOf(UiState<CardHistoryModel>())
    private set
  var addCardState by mutableStateOf(UiState<AddCardModel>())
    private set

  var status by mutableStateOf(LoadStatus.IDLE)

  // Получаем текущую дату и время
  val currentDateTime: LocalDateTime = LocalDateTime.now()

  // Форматируем текущую дату в нужный формат
  val dateFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd")
  /**
   * Computed once when the view model is created, so a screen left open past midnight keeps the
   * earlier day.
   */
  var currentDate = currentDateTime.format(dateFormatter)

  // Вычисляем дату месяц назад
  val monthAgoDateTime: LocalDateTime = currentDateTime.minusMonths(1)

  // Форматируем дату месяц назад в нужный формат
  var startDateFormatted = monthAgoDateTime.format(dateFormatter)

  /**
   * Seeded from the month-ago string. minusMonths clamps to the last valid day, so on the 31st,
   * when the previous month has 30 days, the start becomes that month's 30th. The history methods
   * take their dates as arguments and do not read this state.
   */
  var startDateState by mutableStateOf(startDateFormatted)

  var endDateState by mutableStateOf(currentDate)

  /**
   * Accumulates operations across the first history load and every following page, and only
   * getCardHistory clears it.
   */
  val operations = SnapshotStateList<OperationInfo>()

  var isLoading by mutableStateOf(false)

  // Parent of the running history and next-page requests; replaced on every reload.
  private var historyJob = SupervisorJob(viewModelScope.coroutineContext[Job])

  /**
   * Read once at construction, so later changes in AppPreference are not seen here, while the
   * request bodies below read AppPreference afresh on each call.
   */
  val sessionId = appPreference.getToken().orEmpty()
  val deviceId = appPreference.getDeviceId()
  val locale = appPreference.getLanguage()
  val clientId = appPreference.getUser()?.customerId.orEmpty()
  val userName = appPreference.getUser()?.msisdn.orEmpty()

  /**
   * Starts the card list request as soon as the view model exists, so cardsState becomes loading
   * without a call from the screen.
   */
  init {
    getCards()
  }

  fun addCard(addCardRequestBody: AddCardRequestBody) {
    viewModelScope.launch {
      // Each emission replaces addCardState, and an exception reaches the UI only as its toString
      // text.
      cardsUseCase.addCard(addCardRequestBody).collect { resource ->
        addCardState = when (resource) {
          is Resource.ResourceLoading -> UiState(isLoading = true)
          is Resource.ResourceError -> UiState(error = resource.message)
          is Resource.ResourceException -> UiState(error = resource.exception.toString())
          is Resource.ResourceSuccess -> UiState(data = resource.data)
        }
      }
    }
  }

  fun deleteCard(cardId: String) {
    viewModelScope.launch {
      val body = DeleteCardBody(
        langId = 1,
        msisdn = appPreference.getUser()?.msisdn.orEmpty(),
        code = appPreference.getUser()?.code.orEmpty(),
        cardType = 1,
        deviceImei = appPreference.getDeviceId(),
        deviceModel = DeviceInfo.deviceModel(),
        deviceId = appPreference.getDeviceId(),
        customerId = appPreference.getUser()?.customerId.orEmpty(),
        cardId = cardId
      )
      // The delete result is written into removeFavoriteState, and this method does not refresh
      // cardsState.
      cardsUseCase.deleteCard(body).collect { resource ->
        removeFavoriteState = when (resource) {
          is Resource.ResourceLoading -> UiState(isLoading = true)
          is Resource.ResourceError -> UiState(error = resource.message)
          is Resource.ResourceException -> UiState(error = resource.exception.toString())
          is Resource.ResourceSuccess -> UiState(data = resource.data)
        }
      }
    }
  }

  fun getCardHistory(
    accountId: String,
    startDate: String,
    endDate: String
  ) {
    // Cancelling first stops any earlier history or page flow. Without it, a late response from
    // the old range could append to operations after the clear below.
    historyJob.cancel()
    // The new supervisor is a child of the view model's job, so it is still cancelled when the
    // view model is cleared, and one failing child does not cancel its siblings.
    historyJob = SupervisorJob(viewModelScope.coroutineContext[Job])
    // Resets page state so a stale page error or spinner from the old range is not shown.
    nextCardHistoryState = UiState()
    // Cleared synchronously before launching, so the UI sees an empty list at once.
    operations.clear()
    viewModelScope.launch(historyJob) {
      val request = CardHistoryBody(
        langId = 1,
        token = appPreference.getToken().orEmpty(),
        msisdn = appPreference.getUser()?.msisdn.orEmpty(),
        code = appPreference.getUser()?.code.orEmpty(),
        cardType = 1,
        startDate = startDate,
        endDate = endDate,
        deviceImei = appPreference.getDeviceId(),
        deviceModel = DeviceInfo.deviceModel(),
        deviceId = appPreference.getDeviceId(),
        customerId = appPreference.getUser()?.customerId.orEmpty(),
        accountId = accountId,
      )

      cardsUseCase.getCardHistory(request).collect { resource ->
        cardHistoryState = when (resource) {
          is Resource.ResourceLoading -> {
            UiState(isLoading = true)
          }

          is Resource.ResourceError -> UiState(error = resource.message)
          is Resource.ResourceException -> {
            UiState(error = resource.exception.toString())
          }

          is Resource.ResourceSuccess -> {
            // Appends rather than replaces. With the clear above, this list holds the first page,
            // and pages loaded later are added after it.
            resource.data.operationInfo.forEach { op ->
              operations.add(op)
            }
            UiState(data = resource.data)
          }
        }
        // Logs the date state fields on every emission, not the startDate and endDate passed to
        // this call.
        Log.e("TAG", "startDateFormated: $startDateState" + " ,endDate: $endDateState")
      }
    }
  }

  fun getCardNextHistory(
    accountId: String,
    startDate: String,
    endDate: String
  ) {
    // Launched under the current historyJob, so a later getCardHistory cancels it. Call
    // getCardHistory first so that this page belongs to the range already in operations.
    viewModelScope.launch(historyJob) {
      val request = CardHistoryBody(
        langId = 1,
        token = appPreference.getToken().orEmpty(),
        msisdn = appPreference.getUser()?.msisdn.orEmpty(),
        code = appPreference.getUser()?.code.orEmpty(),
        cardType = 1,
        startDate = startDate,
        endDate = endDate,
        deviceImei = appPreference.getDeviceId(),
        deviceModel = DeviceInfo.deviceModel(),
        deviceId = appPreference.getDeviceId(),
        customerId = appPreference.getUser()?.customerId.orEmpty(),
        accountId = accountId,
      )

      cardsUseCase.getCardHistory(request).collect { resource ->
        nextCardHistoryState = when (resource) {
          is Resource.ResourceLoading -> {
            UiState(isLoading = true)
          }

          is Resource.ResourceError -> UiState(error = resource.message)
          is Resource.ResourceException -> {
            UiState(error = resource.exception.toString())
          }

          is Resource.ResourceSuccess -> {
            // Adds the page to the end of operations. A repeated request for the same range adds
            // the same operations again.
            resource.data.operationInfo.forEach { op ->
              operations.add(op)
            }
            UiState(data = resource.data)
          }
        }
        Log.e("TAG", "startDateFormated: $startDateState" + " ,endDate: $endDateState")
      }
    }
  }

  // Getting all cards
  private fun getCards() {
    viewModelScope.launch {
      val request = GetCardsRequestBody(
        langId = 1,
        token = appPreference.getToken().orEmpty(),
        msisdn = appPreference.getUser()?.msisdn.orEmpty(),
        code = appPreference.getUser()?.code.orEmpty(),
        cardType = 1,
        deviceImei = appPreference.getDeviceId(),
        deviceModel = DeviceInfo.deviceModel(),
        deviceId = appPreference.getDeviceId(),
        customerId = appPreference.getUser()?.customerId.orEmpty()
      )
      // Collected until the flow completes, and each emission replaces cardsState, so the last one
      // decides whether data or an error is shown.
      cardsUseCase.getCards(request).collect { resource ->
        cardsState = when (resource) {
          is Resource.ResourceLoading -> UiState(isLoading = true)
          is Resource.ResourceError -> UiState(error = resource.message)
          is Resource.ResourceException -> UiState(error = resource.exception.toString())
          is Resource.ResourceSuccess -> UiState(data = resource.data)
        }
      }
    }
  }
}
