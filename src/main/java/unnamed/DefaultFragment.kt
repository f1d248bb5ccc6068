/*
 * Runs the restore step on the splash screen. After injection in onCreate, creating the view
 * starts a pull from the server whose progress values update a bar and a text. Whichever of error
 * or completion comes first ends the page through onRestoreFinished. The subscription is kept so
 * it can be disposed along with the view, which stops further callbacks once the view is gone.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.hwangjr.rxbus.RxBus
import com.zenmeza.period.R
import com.zenmeza.period.ui.PeriodRestoreEvent
import com.zenmeza.period.ui.SplashActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * The restore page of the splash screen, shown while the user's records are to be restored
 * (AppPreferences.isRestore): it pulls them from the server with the progress on screen, clears
 * the flag, tells the period views on "event_restore_period_data", and lets the splash screen go
 * on.
 */
class DefaultFragment : BaseFragment() {

    @Inject
    lateinit var dataSyncer: DataSyncer
    @Inject
    lateinit var appPreferences: AppPreferences

    private var restore: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen here, before onViewCreated, because the lateinit fields are read
        // there and would throw if unset.
        AppComponentHolder.getComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.core_fragment_restore, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The pull runs on the io scheduler while its results arrive on the main thread, so
        // showProgress and onRestoreFinished can touch views and pop the fragment.
        restore = dataSyncer.pullFromServer()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ progress -> showProgress(progress) }, { error ->
                Logger.printStackTrace(error)
                onRestoreFinished(false)
            }, {
                onRestoreFinished(true)
            })
    }

    private fun showProgress(progress: Int) {
        // The ?. calls skip the update when the view is already gone.
        view?.findViewById<ProgressBar>(R.id.core_restore_progress)?.progress = progress
        view?.findViewById<TextView>(R.id.core_restore_text)?.text =
            getString(R.string.core_restoring_progress, progress)
    }

    private fun onRestoreFinished(restored: Boolean) {
        appPreferences.isRestore = false
        RxBus.get().post("event_restore_period_data", PeriodRestoreEvent(restored))
        val splash = mActivity as? SplashActivity
        pop()
        splash?.showPendingFragment(false)
    }

    override fun onDestroyView() {
        restore?.dispose()
        restore = null
        super.onDestroyView()
    }
}
