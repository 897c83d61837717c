/*
 * Hilt providers for the network stack: an OkHttp client with timeouts and a bearer-token
 * interceptor, a Moshi instance, and a Retrofit that combines both.
 */
package tj.tcell.core.di

import android.content.Context
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import tj.tcell.core.preferences.AppPreference
import tj.tcell.odp.R

/** One HTTP stack for all of the app's APIs, on the base_url string resource. */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * The token is read inside the interceptor on each request, so a token saved after sign-in
     * reaches later calls of this singleton client; without AppPreference, nothing is added.
     */
    @Provides
    @Singleton
    fun okHttpClient(appPreference: AppPreference? = null): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        // The signed-in subscriber's calls carry the access token saved at sign-in.
        .addInterceptor { chain ->
            val token = appPreference?.getToken()
            val request = chain.request()
            // A null or empty token sends the request as is; otherwise header() sets Authorization
            // to Bearer plus the token, replacing any such header already present.
            chain.proceed(
                if (token.isNullOrEmpty()) request
                else request.newBuilder().header("Authorization", "Bearer $token").build()
            )
        }
        .build()

    @Provides
    @Singleton
    fun moshi(): Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    /**
     * Retrofit rejects a base URL whose path does not end in a slash, so base_url must end in /.
     */
    @Provides
    @Singleton
    fun retrofit(@ApplicationContext context: Context, client: OkHttpClient, moshi: Moshi): Retrofit =
        Retrofit.Builder()
            .baseUrl(context.getString(R.string.base_url))
            .client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
}
