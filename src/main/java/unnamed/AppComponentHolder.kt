package unnamed

import android.app.Activity
import android.app.Application
import com.zenmeza.period.base.App

object AppComponentHolder {


    @JvmStatic
    fun getApplication() : Application {
        return App.getApp()
    }


    @JvmStatic
    fun getComponent() : AppComponent {
        return App.getApp().appComponent
    }

    /**
     * Property forms of getApplication and getComponent, for the callers that read them as
     * properties.
     */
    val application: Application
        @JvmName("application") get() = getApplication()

    val component: AppComponent
        @JvmName("component") get() = getComponent()

    /**
     * Forwards to App.logout. With no arguments, clearAll is false and the default key list is
     * passed through as given.
     */
    @JvmStatic
    fun clearCacheKeys(clearAll : Boolean = false, keys: ArrayList<String> = arrayListOf("cache_key_forum_attention_tag", "cache_key_forum_attention_tag")) {
        App.getApp().logout(clearAll, keys)
    }
}

/** The application, for code outside a screen. */
val application: Application
    get() = AppComponentHolder.getApplication()

/** The activity in front, or null when none is shown. */
val currentActivity: Activity?
    get() = App.getApp().currentActivity
