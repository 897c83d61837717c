/*
 * Routes each Bima request to one loyalty/bima call on ApiService and returns what resourceFlow
 * builds around it. Request bodies pass through unchanged. Each method call builds a separate
 * flow, and nothing is cached or shared between calls.
 */
package tj.tcell.mytcell.data.repository

import javax.inject.Inject
import tj.tcell.mytcell.data.remote.model.bima.BodyBimaModel
import tj.tcell.mytcell.data.remote.model.bima.calc.BodyCalcPhone
import tj.tcell.mytcell.data.remote.model.bima.request.BodyBimaRequest
import tj.tcell.mytcell.data.remote.model.bima.request.BodyDeleteRequestBima

/** Phone insurance ("Bima"): brands, models, prices, requests. */
class BimaRepository @Inject constructor(private val api: ApiService) {
    fun getPhones() = resourceFlow { api.bimaPhones() }

    fun getModels(body: BodyBimaModel) = resourceFlow { api.bimaModels(body) }

    fun sendRequest(body: BodyBimaRequest) = resourceFlow { api.bimaRequest(body) }

    fun calcPhone(body: BodyCalcPhone) = resourceFlow { api.calcPhone(body) }

    fun getListRequest() = resourceFlow { api.bimaRequests() }

    fun deleteRequest(body: BodyDeleteRequestBima) = resourceFlow { api.deleteBimaRequest(body) }
}
