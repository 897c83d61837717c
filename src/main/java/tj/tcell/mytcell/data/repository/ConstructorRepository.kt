package tj.tcell.mytcell.data.repository

import javax.inject.Inject

/** The tariff constructor: its services and price matrices. */
class ConstructorRepository @Inject constructor(private val api: ApiService) {
    fun getConstructor() = resourceFlow { api.constructor() }
}
