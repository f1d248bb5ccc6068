// Stand-in for Google Mobile Ads (play-services-ads, not served by any registry). No ad service is
// rebuilt: initialize does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
    }
}
