/*
 * Exposes the phone brands, the models for a chosen brand, and the result of a policy request as
 * Compose state. Each load launches in viewModelScope and collects a repository flow into a
 * collector. The collector turns every Resource emission into a fresh state object and writes it
 * back through updatePhones, updateModels or updateRequest. The three states are separate, so a
 * request in flight leaves the phone and model lists untouched.
 */
package tj.tcell.mytcell.presentation.bima

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import tj.tcell.core.preferences.AppPreference
import tj.tcell.mytcell.data.repository.BimaRepository
import tj.tcell.mytcell.data.remote.model.bima.BodyBimaModel
import tj.tcell.mytcell.data.remote.model.bima.request.BodyBimaRequest

@HiltViewModel
class BimaViewModel @Inject constructor(
    private val bimaRepositoryImpl: BimaRepository,
    savedStateHandle: SavedStateHandle,
    private val appPreference: AppPreference
) : ViewModel() {

    /**
     * Each MutableState is written only through the update methods, and each public getter reads
     * .value, so a composable reading phones, models or request recomposes on every replacement.
     */
    private val _phones: MutableState<PhonesState> = mutableStateOf(PhonesState())
    val phones: PhonesState get() = _phones.value
    private val _models: MutableState<ModelsState> = mutableStateOf(ModelsState())
    val models: ModelsState get() = _models.value
    private val _request: MutableState<RequestState> = mutableStateOf(RequestState())
    val request: RequestState get() = _request.value


    /**
     * Phones are fetched as soon as the view model is built, so the first read of phones can
     * already show loading.
     */
    init {
        loadPhones()
    }

    /**
     * This is initialised after the init block runs, so init must not call loadModels, or the job
     * stored there would be reset to null.
     */
    private var modelsJob: Job? = null

    /**
     * Each call starts its own collection and cancels the earlier one, so only the latest brand
     * sets models.
     */
    fun loadModels(brand: Int) {
        modelsJob?.cancel()
        modelsJob = viewModelScope.launch {
            bimaRepositoryImpl.getModels(BodyBimaModel(brand)).collect(
                collector = ModelsCollector(model = this@BimaViewModel)
            )
        }
    }

    /**
     * Each call launches a new collection without cancelling earlier ones, so overlapping calls
     * write phones in the order their emissions arrive.
     */
    fun loadPhones() {
        viewModelScope.launch {
            bimaRepositoryImpl.getPhones().collect(collector = PhonesCollector(model = this@BimaViewModel))
        }
    }

    fun sendRequest(
        lastName: String,
        firstName: String,
        patronymic: String,
        birthDate: String,
        gender: Int,
        resident: String,
        tin: String,
        email: String,
        phoneNumber: String,
        series: String,
        number: String,
        issueDate: String,
        placeIssue: String,
        town: String,
        area: String,
        street: String,
        postCode: String,
        houseNumber: String,
        apartmentNumber: String,
        couponCode: String,
        docDate: String,
        emailPolicy: String,
        duraction: String,
        programCode: String,
        periodicityPayment: String,
        lastNameThirdParty: String,
        firstNameThirdParty: String,
        birthDateThirdParty: String,
        patronymicThirdParty: String,
        phoneMarkaAssureds: String,
        phoneModelAssureds: String
    ) {
        viewModelScope.launch {
            // BodyBimaRequest takes its arguments by position, so changing the parameter order
            // here or in that class silently swaps string fields.
            val body: BodyBimaRequest =
                BodyBimaRequest(lastName, firstName, patronymic, birthDate, gender, resident,
                    tin, email, phoneNumber, series, number, issueDate, placeIssue, town, area,
                    street, postCode, houseNumber, apartmentNumber, couponCode, docDate, emailPolicy,
                    duraction, programCode, periodicityPayment, lastNameThirdParty, firstNameThirdParty,
                    birthDateThirdParty, patronymicThirdParty, phoneMarkaAssureds, phoneModelAssureds
                )
            bimaRepositoryImpl.sendRequest(body)
                .collect(
                    collector = RequestCollector(model = this@BimaViewModel)
                )
        }
    }

    /**
     * The whole state is replaced, so the caller must pass a complete object.
     */
    fun updateModels(model: ModelsState) {
        _models.value = model
    }

    fun updatePhones(model: PhonesState) {
        _phones.value = model
    }

    fun updateRequest(model: RequestState) {
        _request.value = model
    }

}
