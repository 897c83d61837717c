/*
 * Wraps history, statistics and the QR lookup in walletCall. Each treats a set, non-zero
 * resultCode as an Error carrying resultDescription, or "Error <code>" when that description is
 * null.
 */
package tj.tcell.wallet.domain.usecase

import javax.inject.Inject
import tj.tcell.wallet.data.remote.ServiceApi
import tj.tcell.wallet.data.remote.model.history.HistoryRequestBody
import tj.tcell.wallet.data.remote.model.history.HistoryStatisticsRequestBody
import tj.tcell.wallet.data.remote.model.qr.QrInfoBody

/** The wallet's operations, their statistics, and the merchant behind a QR code. */
class GetHistoryUseCase @Inject constructor(private val api: ServiceApi) {
    fun getHistory(body: HistoryRequestBody) =
        walletCall({ refusal(it.resultCode, it.resultDescription) }) { api.getHistory(body) }

    fun getHistoryStatistics(body: HistoryStatisticsRequestBody) =
        walletCall({ refusal(it.resultCode, it.resultDescription) }) { api.getHistoryStatistics(body) }

    /**
     * For example, resultCode 5 with no description gives Error "Error 5", while resultCode 0 or
     * null gives Success.
     */
    fun getQrInfo(body: QrInfoBody) =
        walletCall({ refusal(it.resultCode, it.resultDescription) }) { api.getQrInfo(body) }
}
