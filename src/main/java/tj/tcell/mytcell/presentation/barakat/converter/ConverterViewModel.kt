/*
 * Loads the user's pack balances and conversion limits and turns them into the amounts the user
 * may convert from the current source unit. getConverter runs once from init and may be called
 * again; it collects the repository flow through ResultCollector, which writes converterResult
 * and, on success, rebuilds options through populateOptions. options is a plain ArrayList rather
 * than Compose state, so screens see a change only through the converterResult update that follows
 * it. selectedValue is set to the first option, while selectedAmount is reset to 0.
 */
package tj.tcell.mytcell.presentation.barakat.converter

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import tj.tcell.core.preferences.AppPreference
import tj.tcell.core.state.UiState
import tj.tcell.core.state.mutableUiStateOf
import tj.tcell.mytcell.data.remote.model.converter.ConverterModel
import tj.tcell.mytcell.data.repository.ConverterRepository
import tj.tcell.mytcell.utils.Resource

@HiltViewModel
class ConverterViewModel @Inject constructor(
    val repository: ConverterRepository,
    appPreference: AppPreference,
    @ApplicationContext private val appContext: Context
) : ViewModel() {
    /**
     * Plain field, not observable; populateOptions sets it to the first option and leaves it
     * unchanged when no options are built.
     */
    var selectedValue = 0
    val converterResult = mutableUiStateOf<ConverterModel>()
    val isLoading = mutableUiStateOf<Any>()

    val units = listOf(PackType.SMS, PackType.MIN, PackType.MB)

    private val fromUnit = mutableStateOf(PackType.MB)
    private val toUnit = mutableStateOf(PackType.MIN)

    val inputText = mutableStateOf("")
    val selectedAmount = mutableStateOf(0)

    val options = ArrayList<Int>()

    init {
        getConverter()
    }

    fun getConverter() {
        viewModelScope.launch {
            // Each call starts a new collection; ResultCollector keeps a reference to this view
            // model so it can write its state.
            repository.getConverter().collect(ResultCollector(this@ConverterViewModel))
        }
    }

    fun getFromUnit(): PackType  {
        return fromUnit.value
    }
    fun getToUnit(): PackType  {
        return toUnit.value
    }
    fun currentSelectedAmount(): Int  {
        return selectedAmount.value
    }

    fun currentConverterResult(): UiState<ConverterModel> {
        return converterResult.value
    }

    /**
     * options and selectedAmount are reset first, so null data or any missing balance, step or
     * limit leaves an empty list. return@let leaves only the let block and skips the selectedValue
     * update.
     */
    fun populateOptions(data: ConverterModel?) {
        options.clear()
        selectedAmount.value = 0
        data?.let {
            val from = getFromUnit()
            val next = data.convetLimit
            val now = data.userPacks
            when (from) {
                PackType.MB -> {
                    val userMb = now?.userMbVol
                    val step = next?.mb
                    val maxMb = next?.maxMb

                    if (userMb == null || step == null || maxMb == null) return@let

                    // Steps of 100 up to 1000, then steps of 1000 up to the smaller of the balance and the limit
                    if (userMb in 1000..maxMb) {
                        for (i in step..1000 step 100) {
                            options.add(i)
                        }
                        for (i in 2000..userMb step 1000) {
                            options.add(i)
                        }
                    } else if (userMb < 1000) {
                        for (i in step..userMb step 100) {
                            options.add(i)
                        }
                    } else if (userMb > maxMb) {
                        for (i in step..1000 step 100) {
                            options.add(i)
                        }
                        for (i in 2000..maxMb step 1000) {
                            options.add(i)
                        }
                    }
                }

                PackType.MIN -> {
                    val userMin = now?.userMinVol
                    val step = next?.min
                    val maxMin = next?.maxMin

                    if (userMin == null || step == null || maxMin == null) return@let

                    // Multiples of step from step up to the smaller of the balance and the limit.
                    // Example: step 50, userMin 230, maxMin 500 gives 50, 100, 150, 200. A step of
                    // zero or less makes Kotlin's step throw IllegalArgumentException.
                    if (userMin <= maxMin) {
                        for (i in step..userMin step step) {
                            options.add(i)
                        }
                    } else {
                        for (i in step..maxMin step step) {
                            options.add(i)
                        }
                    }
                }

                PackType.SMS -> {
                    val userSms = now?.userSmsVol
                    val step = next?.sms
                    val maxSms = next?.maxSms

                    if (userSms == null || step == null || maxSms == null) return@let

                    // Same rule as for minutes, using the SMS balance, step and limit.
                    if (userSms <= maxSms) {
                        for (i in step..userSms step step) {
                            options.add(i)
                        }
                    } else {
                        for (i in step..maxSms step step) {
                            options.add(i)
                        }
                    }
                }
            }

            if (options.isNotEmpty()) selectedValue = options.first()
        }
    }

    /**
     * On success the options are rebuilt before converterResult is assigned, because the when is
     * evaluated before the assignment. An observer of the new result therefore already finds the
     * matching options.
     */
    private class ResultCollector(
        private val model: ConverterViewModel
    ): FlowCollector<Resource<ConverterModel>> {
        override suspend fun emit(value: Resource<ConverterModel>) {
            model.converterResult.value = when (value) {
                is Resource.ResourceSuccess -> {
                    model.options.clear()
                    model.selectedAmount.value = 0
                    model.populateOptions(value.data)
                    UiState(data = value.data)
                }
                is Resource.ResourceLoading -> UiState(isLoading = true)
                is Resource.ResourceError -> UiState(error = value.message)
                is Resource.ResourceException -> UiState(error = value.exception.toString())
            }
        }
    }
}
