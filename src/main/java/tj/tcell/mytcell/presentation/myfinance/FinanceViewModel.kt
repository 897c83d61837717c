/*
 * Holds three Compose-observable screen states (history, statement, finance-next), each rebuilt
 * from the Resource values emitted by a FinanceUseCase flow. History loads as soon as the model is
 * created, while statement and finance-next load only when the screen calls them with its
 * parameters. Successful finance-next responses also feed the shared history list.
 */
package tj.tcell.mytcell.presentation.myfinance

import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import tj.tcell.mytcell.data.remote.model.myfinance.BodyFinance
import tj.tcell.mytcell.data.remote.model.myfinance.financenext.EventNext
import tj.tcell.mytcell.utils.Resource
import tj.tcell.mytcell.domain.usecase.FinanceUseCase

@HiltViewModel
class FinanceViewModel @Inject constructor(
    private val getHistoryUseCase: FinanceUseCase,
) : ViewModel() {

    /**
     * Each emission replaces the whole state object, so loading, error and data are never set
     * together; only this class can assign it.
     */
    var historyState by mutableStateOf(HistoryState())
        private set

    var financeNextState by mutableStateOf(FinanceNextState())
        private set

    // Events from every successful getFinanceNext response are appended here.
    val history: MutableList<EventNext> = ArrayList()

    var statementState by mutableStateOf(StatementState())
        private set

    init {
        loadHistory()
    }

    fun loadHistory() {
        viewModelScope.launch {
            getHistoryUseCase.getHistory()
                .collect{

                    // ResourceError keeps the server message, while ResourceException stores the
                    // exception's toString() as the error text.
                    historyState = when (it) {
                        is Resource.ResourceSuccess -> HistoryState(data = it.data)
                        is Resource.ResourceLoading -> HistoryState(isLoading = true)
                        is Resource.ResourceError -> HistoryState(error = it.message)
                        is Resource.ResourceException -> HistoryState(error = it.exception.toString())
                    }
                }
        }
    }

    fun loadStatement(body: BodyFinance){
        viewModelScope.launch {
            getHistoryUseCase.getStatement(body = body).collect{
                statementState = when (it) {
                    is Resource.ResourceSuccess -> StatementState(data = it.data)
                    is Resource.ResourceLoading -> StatementState(isLoading = true)
                    is Resource.ResourceError -> StatementState(error = it.message)
                    is Resource.ResourceException -> StatementState(error = it.exception.toString())
                }
            }
        }
    }

    /**
     * Every call starts a separate collector that is not cancelled by later calls, so emissions
     * from overlapping ranges can overwrite financeNextState in any order.
     */
    fun loadFinanceNext(startDate : String,endDate : String){
        viewModelScope.launch {
            getHistoryUseCase.getFinanceNext(startDate,endDate).collect{
                financeNextState = when (it) {
                    is Resource.ResourceSuccess -> {
                        // history is never cleared, so events add up across calls. For example,
                        // two successful loads of 3 events each leave 6 entries, duplicates
                        // included.
                        it.data.events.forEach { it.also(history::add) }
                        Log.e("TAG", "historyList: $history", )
                        FinanceNextState(data = it.data)
                    }
                    is Resource.ResourceLoading -> FinanceNextState(isLoading = true)
                    is Resource.ResourceError -> FinanceNextState(error = it.message)
                    is Resource.ResourceException -> FinanceNextState(error = it.exception.toString())
                }
            }
        }
    }
}
