package tj.tcell.mytcell.presentation.myfinance

import tj.tcell.mytcell.data.remote.model.myfinance.MyFinanceModel
import tj.tcell.mytcell.data.remote.model.myfinance.financenext.ApiFinanceNext
import tj.tcell.mytcell.data.remote.model.myfinance.listfinance.ListFinanceModel

/** "My finance" states: each holds one answer, whether it loads, or its error text. */
data class HistoryState(val data: MyFinanceModel? = null, val isLoading: Boolean = false, val error: String? = null)

data class StatementState(val data: ListFinanceModel? = null, val isLoading: Boolean = false, val error: String? = null)

data class FinanceNextState(val data: ApiFinanceNext? = null, val isLoading: Boolean = false, val error: String? = null)
