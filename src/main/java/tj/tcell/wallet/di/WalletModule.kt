/*
 * Gives the app one ServiceApi, built from the shared Retrofit and kept for the application's
 * life.
 */
package tj.tcell.wallet.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit
import tj.tcell.wallet.data.remote.ServiceApi

@Module
@InstallIn(SingletonComponent::class)
object WalletModule {
    /**
     * Because of Singleton scope, every use case injected with ServiceApi gets this same instance.
     */
    @Provides
    @Singleton
    fun serviceApi(retrofit: Retrofit): ServiceApi = retrofit.create(ServiceApi::class.java)
}
