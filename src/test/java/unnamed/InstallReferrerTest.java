package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.adjust.sdk.Adjust;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import io.branch.referral.PrefHelper;

/**
 * Play's install-referrer broadcast, sent to the receiver the manifest names, reaches the receivers
 * InstallReceiver fans out to (Branch keeps the link's click id, Adjust the referrer until it starts).
 */
@RunWith(RobolectricTestRunner.class)
public class InstallReferrerTest {

    @Test
    public void referrerBroadcastReachesBranchAndAdjust() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent broadcast = new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(context.getPackageName())
                .putExtra("referrer", "link_click_id%3D4242%26utm_source%3Dnewsletter");
        context.sendBroadcast(broadcast);
        AppTestSupport.idle();

        assertEquals("4242", PrefHelper.getInstance(context).getLinkClickIdentifier());
        Field referrer = Adjust.getDefaultInstance().getClass().getDeclaredField("referrer");
        referrer.setAccessible(true);
        assertEquals("link_click_id=4242&utm_source=newsletter", referrer.get(Adjust.getDefaultInstance()));
    }
}
