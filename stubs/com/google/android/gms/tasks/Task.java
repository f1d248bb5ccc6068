// Stand-in for Google Play services tasks (play-services-tasks, not served by any registry): the result of
// an asynchronous call; listeners added after it finished are called at once.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private boolean complete;
    private Exception exception;
    private final List<OnCompleteListener<TResult>> listeners = new ArrayList<>();

    public boolean isSuccessful() {
        return complete && exception == null;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        boolean now;
        synchronized (this) {
            now = complete;
            if (!now) {
                listeners.add(listener);
            }
        }
        if (now) {
            listener.onComplete(this);
        }
        return this;
    }

    /** Finishes the task: a success when {@code exception} is null. */
    public void complete(Exception exception) {
        List<OnCompleteListener<TResult>> toCall;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            this.exception = exception;
            toCall = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnCompleteListener<TResult> listener : toCall) {
            listener.onComplete(this);
        }
    }
}
