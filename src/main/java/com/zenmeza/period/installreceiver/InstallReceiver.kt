/*
 * Passes one install broadcast to three referral-tracking receivers in turn, making a fresh
 * instance of each and giving each the same context and intent.
 */
package com.zenmeza.period.installreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.adjust.sdk.AdjustReferrerReceiver
import com.google.android.gms.analytics.CampaignTrackingReceiver
import io.branch.referral.InstallListener

class InstallReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        AdjustReferrerReceiver().onReceive(context, intent)
        InstallListener().onReceive(context, intent)

        CampaignTrackingReceiver().onReceive(context, intent)
    }
}
