// Stand-in for Google Analytics' install-referrer receiver (play-services-analytics, not served by any
// registry). No analytics service is rebuilt: the broadcast is taken and dropped.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CampaignTrackingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
