package unnamed

import android.app.Application
import io.branch.referral.Branch

/**
 * Starts the Branch SDK, whose shared instance the splash screen's deep-link session uses.
 */
object SdkInitializer {

    /** Lets the SDK log its requests and answers. */
    @JvmStatic
    fun enableDebugMode() {
        Branch.enableLogging()
    }

    @JvmStatic
    fun init(app: Application) {
        Branch.getAutoInstance(app)
    }
}
