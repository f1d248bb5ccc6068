package unnamed

import android.content.res.Resources
import com.zenmeza.period.base.App

// Resources of the current activity, else those of the application
val res: Resources?
  get() {
    val currentActivity = App.getApp().currentActivity
    val resources = currentActivity?.resources
    if (resources != null) {
      return resources
    }
    // Used when there is no current activity or it has no resources.
    return AppComponentHolder.getApplication().resources
  }
