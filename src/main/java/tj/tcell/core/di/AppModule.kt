/*
 * Hilt binding that answers every AppPreference request with AppPreferenceImpl, whose @Singleton
 * scope keeps one shared instance.
 */
package tj.tcell.core.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import tj.tcell.core.preferences.AppPreference
import tj.tcell.core.preferences.AppPreferenceImpl

@Module
@InstallIn(SingletonComponent::class)
abstract class AppModule {
    @Binds
    abstract fun appPreference(impl: AppPreferenceImpl): AppPreference
}
