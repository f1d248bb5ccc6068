// Stand-in for Twitter Kit (twitter-core, not served by any registry): helpers of the tweet models.
package com.twitter.sdk.android.core.models;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ModelUtils {
    private ModelUtils() {
    }

    /** A read-only copy of {@code list}; an empty list for null. */
    public static <T> List<T> getSafeList(List<T> list) {
        if (list == null) {
            return Collections.emptyList();
        }
        return Collections.unmodifiableList(new ArrayList<>(list));
    }
}
