package unnamed

import android.support.v4.app.Fragment
import com.zenmeza.period.data.PeriodApi
import javax.inject.Inject

/**
 * Named by the DI graph only (AppComponent/AppComponentImpl inject it); nothing else in the tree
 * uses it yet.
 */
class ReminderPickerFragment : Fragment() {
    @Inject
    lateinit var periodApi: PeriodApi
    @Inject
    lateinit var sharePreferenceUtils: AppPreferences
}
