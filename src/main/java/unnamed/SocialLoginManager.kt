/*
 * Creates one sign-in provider per provider type on demand, keeps it for reuse, and forwards
 * activity results to every provider created so far.
 */
package unnamed

import android.content.Intent
import android.support.v4.app.FragmentActivity
import com.zenmeza.period.R
import javax.inject.Inject

class SocialLoginManager {
    /**
     * Must be injected before login, since provider creation reads it.
     */
    @Inject lateinit var activity: FragmentActivity

    private val providers =  mutableMapOf<SocialAuth.AuthProvider, SocialAuth>()

    fun login(type: SocialAuth.AuthProvider, authCallback: SocialAuth.AuthCallback) {
        // The callback is bound only when a provider is first created; later logins of the same
        // type reuse that provider with its original callback.
        val curProvider = providers.getOrPut(type) {
            createProvider(type, authCallback)
        }

        curProvider.signIn()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results are not filtered by request code here; every created provider receives each one.
        for (provider in providers.values) {
            provider.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun createProvider(type: SocialAuth.AuthProvider, authCallback: SocialAuth.AuthCallback): SocialAuth {
        return when (type) {
            SocialAuth.AuthProvider.Google -> GoogleAuthProvider(activity, activity.getString(R.string.server_client_id), authCallback)
            SocialAuth.AuthProvider.Facebook -> FacebookAuthProvider(activity, authCallback)
            SocialAuth.AuthProvider.Twitter -> TwitterAuthProvider(activity, authCallback)
        }
    }
}
