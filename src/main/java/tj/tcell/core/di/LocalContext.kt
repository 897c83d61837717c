/*
 * Wraps a context so its resources load in the saved language, and also makes that locale the
 * process default.
 */
package tj.tcell.core.di

import android.content.Context
import android.content.res.Configuration
import java.util.Locale
import javax.inject.Inject
import tj.tcell.core.preferences.AppPreference

/** Gives a context whose resources speak the language saved in AppPreference. */
class LocalContext @Inject constructor(private val appPreference: AppPreference) {

    fun update(context: Context): Context {
        // The stored code is upper case, so it is lowered first: TG becomes Locale("tg").
        val locale = Locale(appPreference.getLanguage().lowercase(Locale.ROOT))
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        return context.createConfigurationContext(config)
    }
}
