package unnamed;

import android.content.ComponentName;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.List;
import android.support.customtabs.ICustomTabsCallback;
import android.support.customtabs.ICustomTabsService;

/**
 * Couples the application with a custom tabs service: holds the service, the callback
 * of this session and the component name of the service.
 *
 * @see #mayLaunchUrl(Uri, Bundle, List)
 */
public final class CustomTabsSession {
    private final Object lock = new Object();

    private final ICustomTabsService customTabsService;
    private final ICustomTabsCallback serviceConnection;
    private final ComponentName componentName;

    /**
     * Package-private, so sessions are only built inside this package.
     */
    CustomTabsSession(final ICustomTabsService customTabsService,
                      final ICustomTabsCallback serviceConnection,
                      final ComponentName componentName) {
        this.customTabsService = customTabsService;
        this.serviceConnection = serviceConnection;
        this.componentName = componentName;
    }

    /**
     * Tells the browser of a likely future navigation to a URL.
     *
     * @param url      URL to be warmed up.
     * @param extras   extra data passed on to the service
     * @param otherLikelyBundles Additional URLs to be warmed up.
     * @return the service's answer, or false if the remote call failed
     */
    public boolean mayLaunchUrl(final Uri url,
                                final Bundle extras,
                                final List<Bundle> otherLikelyBundles) {
        try {
            // The callback binder goes first so the service can tell which session the hint
            // belongs to.
            return customTabsService.mayLaunchUrl(serviceConnection, url, extras, otherLikelyBundles);
        } catch (final RemoteException e) {
            // A failed remote call returns false, the same result as a service that declines the
            // hint, so callers cannot tell the two apart.
            return false;
        }
    }

    /**
     * Binder of this session's callback. Together with the component name it identifies the
     * session to the service.
     */
    IBinder getBinder() {
        return serviceConnection.asBinder();
    }

    ComponentName getComponentName() {
        return componentName;
    }
}
