package tj.tcell.core.data

import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import tj.tcell.mytcell.data.remote.model.BodyDeviceToken
import tj.tcell.mytcell.data.remote.model.DeviceTokenResponse
import tj.tcell.mytcell.data.repository.resourceFlow

/** The push token endpoint ("push/token" on base_url). */
interface DeviceTokenApi {
    @POST("push/token")
    suspend fun sendDeviceToken(@Body body: BodyDeviceToken): Response<DeviceTokenResponse>
}

/** Hands the device's push token to the server for the signed-in subscriber. */
@Singleton
class DeviceTokenRepository @Inject constructor(retrofit: Retrofit) {
    private val api = retrofit.create(DeviceTokenApi::class.java)

    fun sendDeviceToken(body: BodyDeviceToken) = resourceFlow { api.sendDeviceToken(body) }
}
