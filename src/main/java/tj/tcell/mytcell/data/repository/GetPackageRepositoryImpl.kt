package tj.tcell.mytcell.data.repository

import javax.inject.Inject
import tj.tcell.mytcell.data.remote.model.detailservice.DetailedServiceBody

/** Add-on packages (minutes, SMS, traffic) that the subscriber can buy from the balance. */
class GetPackageRepositoryImpl @Inject constructor(private val api: MytcellApi) {
    fun getAddPackage() = resourceFlow { api.addPackages() }
    fun activate(body: DetailedServiceBody) = resourceFlow { api.activatePackage(body) }
}
