package tj.tcell.core.di

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Reached from attachBaseContext, before field injection runs. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface LocalContextEntryPoint {
    fun localContext(): LocalContext
}
