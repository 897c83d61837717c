/*
 * Lets Hilt inject MytcellApi. It builds one Retrofit proxy from the injected Retrofit and keeps
 * it for the singleton component.
 */
package tj.tcell.mytcell.data.repository

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object AccountModule {
    @Provides
    @Singleton
    fun mytcellApi(retrofit: Retrofit): MytcellApi = retrofit.create(MytcellApi::class.java)
}
