// Stand-in for Google Play services tasks (play-services-tasks, not served by any registry).
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
