package tj.tcell.mytcell.data.repository

import javax.inject.Inject

/** The subscriber's profile and services. */
class MyServicesRepository @Inject constructor(private val api: MytcellApi)
