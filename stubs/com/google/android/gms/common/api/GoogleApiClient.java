// Stand-in for Google Play services (not served by any registry). No service connection is rebuilt: an
// auto-managed client counts as connected when Play services are available (GoogleApiAvailability), else
// its OnConnectionFailedListener is told at once.
package com.google.android.gms.common.api;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.HashMap;
import java.util.Map;

public class GoogleApiClient {

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final Context context;
    private final Map<Api<?>, Object> apis;
    private boolean connected;

    GoogleApiClient(Context context, Map<Api<?>, Object> apis) {
        this.context = context;
        this.apis = apis;
    }

    /** The options the client was given for {@code api}, or null when it does not use it. */
    @SuppressWarnings("unchecked")
    public <O> O getApiOptions(Api<O> api) {
        return (O) apis.get(api);
    }

    public boolean isConnected() {
        return connected;
    }

    private void connect(OnConnectionFailedListener listener) {
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        connected = code == ConnectionResult.SUCCESS;
        if (!connected && listener != null) {
            listener.onConnectionFailed(new ConnectionResult(code));
        }
    }

    public static final class Builder {
        private final Context context;
        private final Map<Api<?>, Object> apis = new HashMap<>();
        private FragmentActivity autoManageActivity;
        private OnConnectionFailedListener autoManageListener;

        public Builder(Context context) {
            this.context = context;
        }

        /** The client connects when built and reports failures to {@code listener}. */
        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            autoManageActivity = activity;
            autoManageListener = listener;
            return this;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            apis.put(api, options);
            return this;
        }

        public GoogleApiClient build() {
            GoogleApiClient client = new GoogleApiClient(context, apis);
            if (autoManageActivity != null) {
                client.connect(autoManageListener);
            }
            return client;
        }
    }
}
