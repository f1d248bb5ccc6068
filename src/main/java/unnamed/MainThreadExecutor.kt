package unnamed

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/** Runs each command on the main thread; the notify executor of the recommendation list. */
class MainThreadExecutor : Executor {
    private val handler = Handler(Looper.getMainLooper())

    override fun execute(command: Runnable) {
        handler.post(command)
    }
}
