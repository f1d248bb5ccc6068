// Stand-in for Google Play services (not served by any registry): names an API a GoogleApiClient uses,
// with its options type.
package com.google.android.gms.common.api;

public final class Api<O> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }
}
