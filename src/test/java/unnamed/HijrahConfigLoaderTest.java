/*
 * Checks that the loader's properties hold one line of twelve month lengths per Hijri year, with
 * the months named in hijrah_config overridden; the test supplies that value as a remote-config
 * default, and the after-hook clears the defaults so no later test sees it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Properties;

/** The Umm al-Qura table from the app's asset, with month lengths patched by remote config's hijrah_config. */
@RunWith(RobolectricTestRunner.class)
public class HijrahConfigLoaderTest {
    @After
    public void clearDefaults() {
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.<String, Object>emptyMap());
    }

    @Test
    public void remoteConfigPatchesTheMonthsItNames() {
        // Entries are separated by semicolons; each, year/month:days, sets one month, here the 2nd
        // and 12th of 1445.
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.<String, Object>singletonMap("hijrah_config", "1445/2:29;1445/12:31"));
        Properties table = HijrahConfigLoader.INSTANCE.loadProperties();
        // 1445 shows the patched 29 second and 31 twelfth; 1446, named by no entry, stays as
        // loaded.
        assertEquals("29 29 30 30 29 30 29 29 30 29 29 31", table.getProperty("1445"));
        assertEquals("29 30 30 30 29 30 30 29 29 30 29 29", table.getProperty("1446"));
    }
}
