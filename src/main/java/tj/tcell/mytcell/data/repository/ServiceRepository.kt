/*
 * Exposes the subscriber's tariff, service, remainder, profile and detalization-queue calls as
 * cold flows built by resourceFlow. Calling a method sends nothing, and each collection of the
 * returned flow sends its request again. The repository holds no state beyond the api. @Singleton
 * makes one instance serve every injection point in its component.
 */
package tj.tcell.mytcell.data.repository

import javax.inject.Inject
import javax.inject.Singleton
import tj.tcell.mytcell.data.remote.model.detailservice.DetailedServiceBody
import tj.tcell.mytcell.data.remote.model.detailtariff.ActivateTariffBody
import tj.tcell.mytcell.presentation.detalization.queue.QueueIdBody
import tj.tcell.mytcell.presentation.detalization.queue.QueueMonthBody

/** Tariffs, services, remainders and detalization orders of the signed-in subscriber. */
@Singleton
class ServiceRepository @Inject constructor(private val api: MytcellApi) {
    fun getMyTariff() = resourceFlow { api.myTariff() }
    /**
     * The tariff reconnect here and the service reconnect below take the same body type but call
     * different endpoints.
     */
    fun reconnectTariff(body: DetailedServiceBody) = resourceFlow { api.reconnectTariff(body) }
    fun getDetailTariff(tariffId: String, serviceId: String) = resourceFlow { api.detailTariff(tariffId, serviceId) }
    fun activateTariff(body: ActivateTariffBody) = resourceFlow { api.activateTariff(body) }

    fun getDetailedService(body: DetailedServiceBody) = resourceFlow { api.detailedService(body) }
    fun activate(body: DetailedServiceBody) = resourceFlow { api.activateService(body) }
    fun delete(body: DetailedServiceBody) = resourceFlow { api.deleteService(body) }
    fun reconnect(body: DetailedServiceBody) = resourceFlow { api.reconnectService(body) }

    fun getRemainder() = resourceFlow { api.remainder() }

    /**
     * The profile calls take their body types directly from the presentation layer.
     */
    fun uploadAvatar(body: tj.tcell.mytcell.presentation.home.profileuser.avatar.BodyUploadAvatar) = resourceFlow { api.uploadAvatar(body) }
    fun changeLanguage(body: tj.tcell.mytcell.presentation.home.profileuser.language.model.BodyChangeLanguage) = resourceFlow { api.changeLanguage(body) }

    fun loadQueue() = resourceFlow { api.queue() }
    fun uploadQueue(body: QueueMonthBody) = resourceFlow { api.uploadQueue(body) }
    fun downloadQueue(body: QueueIdBody) = resourceFlow { api.downloadQueue(body) }
}
