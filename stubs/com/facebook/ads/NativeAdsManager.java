// Stand-in for Facebook Audience Network's NativeAdsManager. No ad service is rebuilt: a load finds no ad
// and tells the listener so on the main thread, as the SDK reports a load that brought nothing.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAdsManager {
    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError error);
    }

    private Listener listener;

    public NativeAdsManager(Context context, String placementId, int adsCount) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdError(AdError.NO_FILL);
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public int getUniqueNativeAdCount() {
        return 0;
    }

    public NativeAd nextNativeAd() {
        return null;
    }
}
