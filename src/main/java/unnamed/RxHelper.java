/*
 * RxJava 2 helpers that dispose a subscription if it is still live, run work on the io scheduler
 * with results on the Android main thread, and wrap an Observable with a progress dialog tied to
 * its subscription lifecycle.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RxHelper {
    public static void dispose(Disposable subscription) {
        // Null and already-disposed subscriptions are skipped, so callers need no check of their
        // own.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    /**
     * Upstream subscription runs on the io scheduler; emissions, errors and completion are
     * delivered on the main thread.
     */
    public static <T> Observable<T> applySchedulers(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The dialog is built at call time, before anyone subscribes, and it is shown on subscribe and
     * dismissed on the first item, on termination or on disposal.
     */
    public static <T> Observable<T> subscribeWithProgress(Observable<T> observable,
                                                          Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(ResourceFormatter.getStringRes(R.string.loading));

        // The outer subscribeOn(mainThread) makes doOnSubscribe, and so dialog.show, run on the
        // main thread. The inner subscribeOn(io) from applySchedulers still moves the source's own
        // subscription to io.
        return applySchedulers(observable)
                .doOnSubscribe(x -> showProgress(dialog, x))
                .doOnNext(x -> dismissProgress(dialog, (Object) x))
                .doOnTerminate(() -> dismissProgress(dialog, null))
                .doOnDispose(() -> dismissProgress(dialog, null))
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    private static void showProgress(ProgressDialog dialog, Disposable disposable)
            throws Exception {
        dialog.show();
    }

    /**
     * The argument is ignored; every item repeats the dismiss on the already-dismissed dialog.
     */
    private static void dismissProgress(ProgressDialog dialog, Object o) throws Exception {
        dialog.dismiss();
    }
}
