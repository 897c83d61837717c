/*
 * Calls the two sign-in endpoints through a Retrofit-made AuthApi and wraps each call with
 * resourceFlow into a Flow of Resource. getOtp posts the phone to auth/otp under Retrofit's base
 * URL. sendOtp posts the code, phone, name and image to a URL built from the caller's baseUrl.
 */
package tj.tcell.auth.data.remote

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url
import tj.tcell.auth.data.remote.model.JwtTokenResponse.JwtTokenResponse
import tj.tcell.auth.data.remote.model.getotp.GetOTPResponse
import tj.tcell.mytcell.data.repository.resourceFlow
import tj.tcell.mytcell.utils.Resource
import tj.tcell.odp.R

/** The sign-in endpoints: an SMS code for a phone number, then tokens for that code. */
interface AuthApi {
    @FormUrlEncoded
    @POST("auth/otp")
    suspend fun getOtp(@Field("phone") phone: String): Response<GetOTPResponse>

    @FormUrlEncoded
    @POST
    suspend fun sendOtp(
        @Url url: String,
        @Field("otp") otp: String,
        @Field("phone") phone: String,
        @Field("name") name: String,
        @Field("profileImage") profileImage: String,
    ): Response<JwtTokenResponse>
}

@Singleton
class AuthRemoteSource @Inject constructor(
    retrofit: Retrofit,
    @ApplicationContext context: Context,
) {
    private val api = retrofit.create(AuthApi::class.java)

    /** The server that signs the subscriber in. */
    val baseUrl: String = context.getString(R.string.base_url)

    fun getOtp(phone: String): Flow<Resource<GetOTPResponse>> = resourceFlow { api.getOtp(phone) }

    fun sendOtp(
        otp: String,
        phone: String,
        baseUrl: String,
        profileImage: String,
        name: String,
    ): Flow<Resource<JwtTokenResponse>> =
        resourceFlow { api.sendOtp(baseUrl + "auth/token", otp, phone, name, profileImage) }
}
