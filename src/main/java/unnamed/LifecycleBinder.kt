package unnamed

import android.arch.lifecycle.LifecycleOwner
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import io.reactivex.Observable

/**
 * Ties an observable to a LifecycleOwner: the stream completes when the owner reaches the
 * matching end of its lifecycle (ON_DESTROY for a subscription made in onCreate, and so on).
 */
object LifecycleBinder {
    @JvmStatic
    fun <T> bind(observable: Observable<T>, owner: LifecycleOwner): Observable<T> =
            observable.compose(AndroidLifecycle.createLifecycleProvider(owner).bindToLifecycle<T>())

    @JvmStatic
    fun <T> bindTo(observable: Observable<T>?, owner: LifecycleOwner): Observable<T>? =
            observable?.let { bind(it, owner) }
}

/** The same binding with the owner first. */
object RxLifecycle {
    @JvmStatic
    fun <T> bind(owner: LifecycleOwner, observable: Observable<T>): Observable<T> = LifecycleBinder.bind(observable, owner)
}

object RxLifecycleTransformer {
    @JvmStatic
    fun <T> bindToLifecycle(observable: Observable<T>, owner: LifecycleOwner): Observable<T> =
            LifecycleBinder.bind(observable, owner)
}

fun <T> bindToLifecycle(observable: Observable<T>, owner: LifecycleOwner): Observable<T> = LifecycleBinder.bind(observable, owner)

@JvmName("bindToLifecycleOf")
fun <T> Observable<T>.bindToLifecycle(owner: LifecycleOwner): Observable<T> = LifecycleBinder.bind(this, owner)

fun <T> Observable<T>.bindLifecycle(owner: LifecycleOwner): Observable<T> = LifecycleBinder.bind(this, owner)

fun <T> Observable<T>.bind(owner: LifecycleOwner): Observable<T> = LifecycleBinder.bind(this, owner)

fun <T> Observable<T>.withLifecycle(owner: LifecycleOwner): Observable<T> = LifecycleBinder.bind(this, owner)
