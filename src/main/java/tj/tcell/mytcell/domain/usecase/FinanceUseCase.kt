package tj.tcell.mytcell.domain.usecase

import javax.inject.Inject
import tj.tcell.mytcell.data.remote.model.myfinance.BodyFinance
import tj.tcell.mytcell.data.repository.ApiService
import tj.tcell.mytcell.data.repository.resourceFlow

/** "My finance": the history, a month's statement, and the events of a date range. */
class FinanceUseCase @Inject constructor(private val api: ApiService) {
    fun getHistory() = resourceFlow { api.financeHistory() }

    fun getStatement(body: BodyFinance) = resourceFlow { api.financeStatement(body) }

    fun getFinanceNext(startDate: String, endDate: String) = resourceFlow { api.financeNext(startDate, endDate) }
}
