package unnamed

import android.app.Application

/**
 * Named by the DI graph only: built by ChartStoreProviderFactory and handed to GuideFragment.
 */
class ChartStore {
    lateinit var application: Application
}
