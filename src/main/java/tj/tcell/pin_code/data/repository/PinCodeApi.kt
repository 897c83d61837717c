/*
 * Declares the PIN endpoints as suspend Retrofit calls that return the raw Response. The caller
 * sees the HTTP status and error body of a non-2xx reply instead of an exception.
 */
package tj.tcell.pin_code.data.repository

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import tj.tcell.pin_code.data.remote.model.CheckAccountForPinResponse
import tj.tcell.pin_code.data.remote.model.CheckForSecretWord
import tj.tcell.pin_code.data.remote.model.PinCodeResponse

/** The PIN endpoints ("pin/..." on base_url), for the signed-in subscriber. */
interface PinCodeApi {
    @GET("pin/account")
    suspend fun checkAccountForPin(): Response<CheckAccountForPinResponse>

    @GET("pin/is-set")
    suspend fun isPinSet(): Response<CheckForSecretWord>

    /**
     * The PIN goes as a form field named pin, because of FormUrlEncoded, not as a body object.
     */
    @FormUrlEncoded
    @POST("pin/disable")
    suspend fun disablePinCode(@Field("pin") pin: String): Response<PinCodeResponse>
}
