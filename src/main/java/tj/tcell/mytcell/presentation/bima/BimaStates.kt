/*
 * Each insurance request has its own immutable state: phones, models, a request, a phone price
 * calculation, the list of requests and a deletion. Each state pairs the answer with a loading
 * flag and an error text. The last three states name the text isError.
 */
package tj.tcell.mytcell.presentation.bima

import tj.tcell.mytcell.data.remote.model.bima.BimaModels
import tj.tcell.mytcell.data.remote.model.bima.BimaPhonesModel
import tj.tcell.mytcell.data.remote.model.bima.calc.ModelCalcPhone
import tj.tcell.mytcell.data.remote.model.bima.listrequest.ModelBimaListRequest
import tj.tcell.mytcell.data.remote.model.bima.request.ModelBimaReguest
import tj.tcell.mytcell.data.remote.model.bima.request.ModelDeleteRequestBima

/** The insurance screens' states: each holds one answer, whether it loads, or its error text. */
data class PhonesState(val data: BimaPhonesModel? = null, val isLoading: Boolean = false, val error: String? = null)

/**
 * The defaults give the idle state: no answer, not loading and no error.
 */
data class ModelsState(val data: BimaModels? = null, val isLoading: Boolean = false, val error: String? = null)

data class RequestState(val data: ModelBimaReguest? = null, val isLoading: Boolean = false, val error: String? = null)

/**
 * calcList holds the whole calculation answer for one phone, not a list of states.
 */
data class CalcPhoneState(val calcList: ModelCalcPhone? = null, val isLoading: Boolean = false, val isError: String? = null)

data class ListRequestState(
    val listRequest: ModelBimaListRequest? = null,
    val isLoading: Boolean = false,
    val isError: String? = null
)

/**
 * The answer is kept here, so the screen can react once a deletion finishes.
 */
data class DeleteRequestState(
    val deleteRequestBima: ModelDeleteRequestBima? = null,
    val isLoading: Boolean = false,
    val isError: String? = null
)
