package unnamed;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test setup: under Robolectric an app has no native library folder, so SoLoader (which Fresco.initialize calls
 * from App.onCreate) would fail; here it starts in its own test mode and loads no native code.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {
    @Implementation
    protected static void init(Context context, int flags) {
        SoLoader.setInTestMode();
    }
}
