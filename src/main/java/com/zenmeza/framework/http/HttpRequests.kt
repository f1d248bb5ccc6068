/*
 * Runs Retrofit response observables and hands callers an HttpResult or an ApiError. Most entry
 * points end in subscribeInternal, which subscribes on the io scheduler, flat-maps each Response
 * through ResponseMapper and delivers results on the main thread. Given a Context, it first checks
 * connectivity, binds to the lifecycle of a LifecycleOwner context, and shows a cancelable
 * progress dialog that doAfterTerminate dismisses. Failures are logged and become ApiError, with
 * -3 paired with the no-connection text and -2 with the generic loading error; the Call helpers
 * run synchronously instead.
 */
package com.zenmeza.framework.http

import android.annotation.SuppressLint
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.OnLifecycleEvent
import android.content.Context
import com.zenmeza.beautytouch.R
import com.zenmeza.beautytouch.widget.WrapContentProgressDialog
import com.zenmeza.common.data.model.RecommendList
import retrofit2.Call
import retrofit2.Response
import io.reactivex.Observable
import unnamed.LifecycleBinder
import unnamed.Logger
import unnamed.NetworkUtils
import unnamed.ResourceFormatter
import unnamed.UiUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.net.UnknownHostException

/**
 * Binding applies only when the Context is also a LifecycleOwner; any other Context gets this same
 * observable back, unbound.
 */
fun <T> Observable<T>.bindTo(context: Context): Observable<T> {
    return when (context) {
        is LifecycleOwner -> LifecycleBinder.bind(this, context as LifecycleOwner)
        else -> this
    }
}

@SuppressLint("CheckResult")
@Suppress("UNCHECKED_CAST")
fun <T> Observable<Response<T>>.subscribeWithOwner(owner: LifecycleOwner, success: (HttpResult<T>) -> Unit,
                                                      onError: ((ApiError) -> Unit)? = null,
                                                      onComplete: (() -> Unit)? = null) {
    // An owner that is also a Context takes the full path with connectivity check, loading dialog
    // and lifecycle binding; any other owner is only bound and then subscribed quietly, with no
    // dialog and no connectivity check.
    if (owner is Context) {
        subscribeInternal(true, owner, success, onError, onComplete)
    } else {
        LifecycleBinder.bind(this, owner).subscribeQuietly(success, onError, onComplete)
    }
}

fun <T> Observable<Response<T>>.subscribeWithContext(context: Context?, success: (HttpResult<T>) -> Unit,
                                                        onError: ((ApiError) -> Unit)? = null,
                                                        onComplete: (() -> Unit)? = null) {
    // Always asks for the loading dialog; with a null context subscribeInternal still skips both
    // the dialog and the connectivity check.
    subscribeInternal(true, context, success, onError, onComplete)
}

fun <T> Observable<Response<T>>.subscribeWithFailure(context: Context?, success: (HttpResult<T>) -> Unit,
                                                        onFailure: ((Int, String) -> Unit)? = null,
                                                        onComplete: (() -> Unit)? = null) {
    // Adapts the ApiError callback to a code and message pair, falling back to the
    // loading_data_error string if the message is null; with no onFailure the error is dropped.
    subscribeInternal(true, context, success, {
        onFailure?.invoke(it.errorCode, it.message ?: ResourceFormatter.getStringRes(R.string.loading_data_error))
    }, onComplete)
}

@SuppressLint("CheckResult")
@Suppress("UNCHECKED_CAST")
fun <T> Observable<Response<T>>.subscribeQuietly(success: (HttpResult<T>) -> Unit,
                                                    onError: ((ApiError) -> Unit)? = null,
                                                    onComplete: (() -> Unit)? = null) {
    // No context means no connectivity check, no dialog and no lifecycle binding; errors still
    // reach onError.
    subscribeInternal(false, null, success, onError, onComplete)
}


@Suppress("UNCHECKED_CAST")
@SuppressLint("CheckResult")
fun <T> Observable<Response<T>>.subscribeInternal(showLoading: Boolean, context: Context?,
                                                     success: ((HttpResult<T>) -> Unit),
                                                     onError: ((ApiError) -> Unit)? = null,
                                                     onComplete: (() -> Unit)? = null) {
    // Checked before subscribing, so when offline the request is never sent and onError gets
    // ApiError(-3, -1, no-connection text) synchronously on the calling thread; onComplete is not
    // called.
    if (context != null && !NetworkUtils.instance.isConnected(context)) {
        onError?.invoke(ApiError(-3, -1, ResourceFormatter.getStringRes(R.string.no_internet_connection)))
        return
    }
    // Declared ahead of the chain so doAfterTerminate can see the dialog, which is only assigned
    // further down, after subscribe.
    var dialog: WrapContentProgressDialog? = null

    // Shields the Rx error path from the caller: an exception thrown inside onError is printed and
    // swallowed.
    val temErrorHandler = { throwable: ApiError ->
        try {
            onError?.invoke(throwable)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    // The request runs on io and both callbacks on the main thread; doAfterTerminate fires after
    // onComplete or onError alike, so the dialog closes on success and on failure.
    var observer = flatMap(ResponseMapper())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate {
                dialog?.let { UiUtils.dismissDialog(it) }
            }

    // Only a LifecycleOwner context is bound; a plain Context or null leaves the chain as is.
    if (context is LifecycleOwner) {
        observer = LifecycleBinder.bind(observer, context as LifecycleOwner)
    }
    val disposable = observer.subscribe(
            {
                UiUtils.runSafely {
                    val httpRes = it.data
                    // Each page of a recommend list gets the list's paging info
                    if (httpRes is RecommendList<*>) {
                        // For example a list with total 40 and currentPage 2 stamps 40 and 2 on
                        // every entry of pages before success sees the result.
                        for (subItem in httpRes.pages) {
                            subItem.setTotal(httpRes.total)
                            subItem.setCurrentPage(httpRes.currentPage)
                        }
                    }
                    success.invoke(it)
                }
            },
            {
                // Every error is logged, then mapped: existing ApiErrors pass through, others
                // become code -3 or -2. UnknownHostException extends IOException, so its branch
                // must stay above the IOException one or it would get -2.
                Logger.logThrowable(it)
                UiUtils.runSafely {
                    when (it) {
                        is ApiError -> temErrorHandler(it)
                        is UnknownHostException -> temErrorHandler(ApiError(-3, -1, ResourceFormatter.getStringRes(R.string.no_internet_connection)))
                        is IOException -> {
                            Logger.debug("simpleSubscribe", "${it.message} ")
                            // An IOException whose message contains this text counts as no
                            // connection (-3); any other IOException, such as a read timeout,
                            // becomes -2.
                            if (it.message?.contains("unexpected end of stream on Connection") == true) {
                                temErrorHandler(ApiError(-3, -1, ResourceFormatter.getStringRes(R.string.no_internet_connection)))
                            } else {
                                temErrorHandler(ApiError(-2, -1, ResourceFormatter.getStringRes(R.string.loading_data_error)))
                            }
                        }
                        else -> temErrorHandler(ApiError(-2, -1, ResourceFormatter.getStringRes(R.string.loading_data_error)))
                    }

                }
            },
            {
                Logger.debug("simpleSubscribe", "onComplete")
            },
            { Logger.debug("simpleSubscribe", "onSubscribe = $it") }
    )


    // The dialog is built after subscribe because its cancel listener needs the disposable; any
    // failure creating or showing it is logged and the request carries on without it.
    if (showLoading && context != null) {
        try {
            dialog = WrapContentProgressDialog(context)
            dialog.setCancelable(true)
            // Cancelling disposes the subscription, so no later result or error reaches the
            // callbacks, and this is the only place the caller's onComplete is invoked.
            dialog.setOnCancelListener {
                if (!disposable.isDisposed) {
                    disposable.dispose()
                }
                onComplete?.invoke()
            }
            if (context is LifecycleOwner) {
                val ownerLifecycle = (context as LifecycleOwner).lifecycle
                // Dismisses the dialog when the owner reaches ON_DESTROY so it does not stay open
                // past the owner; the dismiss listener removes this observer again once the dialog
                // closes.
                val destroyObserver = object : LifecycleObserver {
                    @Suppress("unused")
                    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    fun onDestroy() {
                        dialog?.dismiss()
                    }
                }
                ownerLifecycle.addObserver(destroyObserver)
                dialog.setOnDismissListener { ownerLifecycle.removeObserver(destroyObserver) }
            }
            dialog.show()
        } catch (ignore: Throwable) {
            Logger.logThrowable(ignore)
        }
    }
}

/**
 * Blocks the calling thread. Returns the body only for a successful (2xx) response; a thrown
 * exception, which is logged, or a non-2xx response gives null, as does a 2xx response with no
 * body.
 */
fun <T> Call<T>.executeBody(): T? {
    var response: Response<T>? = null
    try {
        response = execute()
    } catch (e: Exception) {
        Logger.logThrowable(e)
    }
    return if (response != null && response.isSuccessful) {
        response.body()
    } else {
        null
    }
}

// The forms callers use. Each hands on to subscribeInternal (through the functions above) or to
// executeBody: with a context the request gets the connectivity check and the loading dialog,
// without one it runs quietly.

fun <T> Observable<Response<T>>.request(showLoading: Boolean, context: Context?, onSuccess: (HttpResult<T>) -> Unit,
                                            onError: ((ApiError) -> Unit)? = null, onComplete: (() -> Unit)? = null) =
        subscribeInternal(showLoading, context, onSuccess, onError, onComplete)

fun <T> Observable<Response<T>>.request(context: Context? = null, onSuccess: (HttpResult<T>) -> Unit,
                                            onFail: ((ApiError) -> Unit)? = null) =
        subscribeInternal(context != null, context, onSuccess, onFail)

// Success-only overloads: a trailing lambda must land on the success callback.
@JvmName("requestQuietly")
fun <T> Observable<Response<T>>.request(onSuccess: (HttpResult<T>) -> Unit) = subscribeQuietly(onSuccess)

/**
 * Its required (Int, String) onFail separates it from the overload above, which takes an ApiError
 * callback.
 */
fun <T> Observable<Response<T>>.request(context: Context?, onSuccess: (HttpResult<T>) -> Unit,
                                            onFail: (Int, String) -> Unit) =
        subscribeWithFailure(context, onSuccess, onFail)

fun <T> Observable<Response<T>>.execute(context: Context?, onResponse: (HttpResult<T>) -> Unit,
                                            onError: ((ApiError) -> Unit)? = null) =
        subscribeWithContext(context, onResponse, onError)

fun <T> Observable<Response<T>>.execute(onResponse: (HttpResult<T>) -> Unit, onError: ((ApiError) -> Unit)? = null) =
        subscribeQuietly(onResponse, onError)

fun <T> Observable<Response<T>>.executeAsync(context: Context?, onSuccess: (HttpResult<T>) -> Unit,
                                                 onError: ((ApiError) -> Unit)? = null) =
        subscribeWithContext(context, onSuccess, onError)

fun <T> Observable<Response<T>>.subscribe(context: Context?, onSuccess: (HttpResult<T>) -> Unit,
                                              onError: ((ApiError) -> Unit)? = null) =
        subscribeWithContext(context, onSuccess, onError)

fun <T> Observable<Response<T>>.subscribeResult(onSuccess: (HttpResult<T>) -> Unit, onError: ((ApiError) -> Unit)? = null) =
        subscribeQuietly(onSuccess, onError)

fun <T> Observable<Response<T>>.subscribeHttp(onSuccess: (HttpResult<T>) -> Unit) = subscribeQuietly(onSuccess)

fun <T> Observable<Response<T>>.exec(onSuccess: (HttpResult<T>) -> Unit) = subscribeQuietly(onSuccess)

/**
 * Holds the request and its context until subscribe is called.
 */
class HttpCall<T>(private val observable: Observable<Response<T>>, private val context: Context?) {
    // The stored context decides the path: non-null gets the connectivity check and dialog, null
    // runs quietly.
    fun subscribe(onSuccess: (HttpResult<T>) -> Unit, onError: ((ApiError) -> Unit)? = null) =
            observable.subscribeWithContext(context, onSuccess, onError)
}

/**
 * Defers the subscription: nothing is requested until subscribe is called on the returned
 * HttpCall.
 */
fun <T> Observable<Response<T>>.wrap(context: Context?) = HttpCall(this, context)

fun <T> request(observable: Observable<Response<T>>, onSuccess: (HttpResult<T>) -> Unit, onError: ((ApiError) -> Unit)? = null) =
        observable.subscribeQuietly(onSuccess, onError)

fun <T> request(observable: Observable<Response<T>>, onSuccess: (HttpResult<T>) -> Unit) = observable.subscribeQuietly(onSuccess)

/**
 * Only binds the observable to the context's lifecycle; the caller subscribes.
 */
fun <T> request(observable: Observable<T>, context: Context?): Observable<T> =
        if (context != null) observable.bindTo(context) else observable

fun <T> execute(call: Call<T>): T? = call.executeBody()

/**
 * Static forms for Java callers; each delegates to an extension above, the context overloads
 * through subscribeWithContext and the rest through subscribeQuietly, except the bind-only
 * request.
 */
object HttpRequests {
    @JvmStatic
    fun <T> request(observable: Observable<Response<T>>, context: Context?, onSuccess: (HttpResult<T>) -> Unit,
                    onError: ((ApiError) -> Unit)? = null) = observable.subscribeWithContext(context, onSuccess, onError)

    @JvmStatic
    fun <T> request(observable: Observable<Response<T>>, onSuccess: (HttpResult<T>) -> Unit,
                    onError: ((ApiError) -> Unit)? = null) = observable.subscribeQuietly(onSuccess, onError)

    // Unlike the top-level bind-only request, the context here is non-null, so binding is always
    // attempted.
    @JvmStatic
    fun <T> request(observable: Observable<T>, context: Context): Observable<T> = observable.bindTo(context)

    @JvmStatic
    fun <T> execute(observable: Observable<Response<T>>, context: Context?, success: (HttpResult<T>) -> Unit,
                    failure: ((ApiError) -> Unit)? = null) = observable.subscribeWithContext(context, success, failure)

    @JvmStatic
    fun <T> execute(observable: Observable<Response<T>>, onNext: (HttpResult<T>) -> Unit,
                    onFail: ((ApiError) -> Unit)? = null) = observable.subscribeQuietly(onNext, onFail)

    @JvmStatic
    fun <T> execute(observable: Observable<Response<T>>, onNext: (HttpResult<T>) -> Unit) = observable.subscribeQuietly(onNext)

    @JvmStatic
    fun <T> subscribe(observable: Observable<Response<T>>, onSuccess: (HttpResult<T>) -> Unit,
                      onError: ((ApiError) -> Unit)? = null) = observable.subscribeQuietly(onSuccess, onError)

    @JvmStatic
    fun <T> subscribe(observable: Observable<Response<T>>, onSuccess: (HttpResult<T>) -> Unit) = observable.subscribeQuietly(onSuccess)
}
