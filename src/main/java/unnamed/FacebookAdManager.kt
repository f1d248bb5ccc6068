/*
 * Keeps a Facebook native ad pool for an activity and starts a load as soon as it is built. The
 * listener callbacks record whether that load succeeded or failed. getNextAd hands out ads once
 * the pool is loaded; otherwise it decides whether to start another load.
 */
package unnamed

import android.support.v4.app.FragmentActivity
import com.facebook.ads.AdError
import com.facebook.ads.AdSettings
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdsManager

class FacebookAdManager(activity: FragmentActivity) : NativeAdsManager.Listener {
    companion object {
        private const val TAG = "FacebookAdManager_TAG"
    }

    private val mNativeAdsManager: NativeAdsManager
    private var loadState: LoadState
    private var loadStartTime: Long
    enum class LoadState {
        Loaded,
        Error,
        Loading,
    }

    init {
        // Requests up to 10 ads for the placement id taken from string resources.
        mNativeAdsManager = NativeAdsManager(activity, ResourceFormatter.getStringRes(R.string.facebook_placement_id), 10)
        mNativeAdsManager.setListener(this)
        loadState = LoadState.Loading
        loadStartTime = System.currentTimeMillis()
        mNativeAdsManager.loadAds()
        Logger.debug(TAG, "Loading ads from init")

        AdSettings.clearTestDevices()
    }

    override fun onAdsLoaded() {
        Logger.debug(TAG, "onAdsLoaded, count = ${mNativeAdsManager.uniqueNativeAdCount}")
        loadState = LoadState.Loaded
    }

    override fun onAdError(adError: AdError?) {
        Logger.debug(TAG, "Facebook Ad Loaded Error: code = ${adError?.errorCode}, message = ${adError?.errorMessage}")
        loadState = LoadState.Error
    }

    fun getNextAd(): NativeAd? {
        if (mNativeAdsManager.isLoaded) {
            return mNativeAdsManager.nextNativeAd()
        }
        // After a failure, retries wait until 10 seconds after the failed load began. For a load
        // started at t, a call at t+4000 ms is blocked and one at t+12000 ms reloads.
        if (loadState == LoadState.Error && System.currentTimeMillis() - loadStartTime < 10000) {
            Logger.debug(TAG, "load too frequently, skip load")
            return null
        }
        // No second load starts while one is running. Every path here returns null, so an ad comes
        // only on a later call.
        if (loadState != LoadState.Loading) {
            Logger.debug(TAG, "Loading ads")
            loadState = LoadState.Loading
            loadStartTime = System.currentTimeMillis()
            mNativeAdsManager.loadAds()
        }
        return null
    }
}
