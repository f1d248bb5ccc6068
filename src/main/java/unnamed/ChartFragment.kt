package unnamed

import android.support.v4.app.Fragment
import javax.inject.Inject

/**
 * Named by the DI graph only (AppComponent/AppComponentImpl inject it); nothing else in the tree
 * uses it yet.
 */
class ChartFragment : Fragment() {
    @Inject
    lateinit var dataSyncManager: DataSyncManager
    @Inject
    lateinit var sharePreferenceUtils: AppPreferences
}
