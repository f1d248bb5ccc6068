/*
 * Applies and persists the app's UI language. A language code is saved in default preferences and
 * turned into a Locale. The locale is then put into a copy of the resource configuration, and the
 * caller gets back the context that carries it.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.preference.PreferenceManager
import java.util.Locale

@Suppress("DEPRECATION")
object LanguageHelper
{
    fun applyDefaultLanguage(c: Context): Context
    {
        return updateContextLocale(c, getSavedLanguage(c))
    }

    fun changeLanguage(c: Context, language: String): Context
    {
        saveLanguage(c, language)

        return updateContextLocale(c, language)
    }

    fun getSavedLanguage(c: Context): String
    {
        val prefs = PreferenceManager.getDefaultSharedPreferences(c)

        // A missing language_setting counts as 2 and gives "ar"; any other value, such as 1, gives
        // "en".
        val defaultLanguage =
                if (prefs.getInt("language_setting", 2) == 2) "ar"
                else "en"

        // A saved language_key wins over that default. The elvis operator covers a null from
        // getString.
        return prefs.getString("language_key", defaultLanguage) ?: defaultLanguage
    }

    @SuppressLint("ApplySharedPref")
    private fun saveLanguage(context: Context, language: String)
    {
        val settings = PreferenceManager.getDefaultSharedPreferences(context)
        settings.edit()
                .putString("language_key", language)
                // written synchronously
                .commit()
    }

    fun updateContextLocale(context: Context, language: String): Context
    {
        val locale = Locale(language)

        // The process default locale is changed only on N and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            Locale.setDefault(locale)
        }

        val resources = context.resources
        val configuration = Configuration(resources.configuration)

        var contextResult: Context? = null

        // On JELLY_BEAN_MR1 and later, a new context carries the locale and the original is
        // untouched, so callers must use the returned context. Before that, the shared Resources
        // are mutated in place and the same context is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            configuration.setLocale(locale)
            contextResult = context.createConfigurationContext(configuration)
        }
        else
        {
            configuration.locale = locale
            resources.updateConfiguration(configuration, resources.displayMetrics)

            contextResult = context
        }

        return contextResult!!
    }

    fun getLocale(res: Resources): Locale
    {
        val config = res.configuration
        // From N on, the first entry of the locale list is used.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) config.locales[0] else config.locale
    }
}
