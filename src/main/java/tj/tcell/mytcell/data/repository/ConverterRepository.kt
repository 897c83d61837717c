package tj.tcell.mytcell.data.repository

import javax.inject.Inject

/** The traffic converter between MB, minutes and SMS, and its history. */
class ConverterRepository @Inject constructor(private val api: ApiService) {
    fun getConverter() = resourceFlow { api.converter() }

    fun getHistory() = resourceFlow { api.converterHistory() }
}
