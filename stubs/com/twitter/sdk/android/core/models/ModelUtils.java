// Stand-in for Twitter Kit (twitter-core, not served by any registry): helpers of the tweet models.
package com.twitter.sdk.android.core.models;

import java.util.Collections;
import java.util.List;

public final class ModelUtils {
    private ModelUtils() {
    }

    /** An unmodifiable copy of the list; null gives an empty list. */
    public static <T> List<T> getSafeList(List<T> entities) {
        if (entities == null) {
            return Collections.emptyList();
        }
        return Collections.unmodifiableList(entities);
    }
}
