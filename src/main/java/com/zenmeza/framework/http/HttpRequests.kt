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
import unnamed.ApiObservable
import unnamed.LifecycleBinder
import unnamed.Logger
import unnamed.NetworkUtils
import unnamed.ResourceFormatter
import unnamed.UiUtils
import unnamed.cou
import unnamed.czn
import java.io.IOException
import java.net.UnknownHostException

/**
 * Binds only when the context is a LifecycleOwner; otherwise returns this observable unchanged.
 */
fun <T> ApiObservable<T>.bindTo(context: Context): ApiObservable<T> {
    return when (context) {
        is LifecycleOwner -> LifecycleBinder.bind(this, context as LifecycleOwner)
        else -> this
    }
}

@SuppressLint("CheckResult")
@Suppress("UNCHECKED_CAST")
fun <T> ApiObservable<Response<T>>.subscribeWithOwner(owner: LifecycleOwner, success: (HttpResult<T>) -> Unit,
                                                      onError: ((ApiError) -> Unit)? = null,
                                                      onComplete: (() -> Unit)? = null) {
    // Context owners get the connectivity check and loading dialog; other owners are bound and
    // subscribed with neither.
    if (owner is Context) {
        subscribeInternal(true, owner, success, onError, onComplete)
    } else {
        LifecycleBinder.bind(this, owner)
        subscribeQuietly(success, onError, onComplete)
    }
}

fun <T> ApiObservable<Response<T>>.subscribeWithContext(context: Context?, success: (HttpResult<T>) -> Unit,
                                                        onError: ((ApiError) -> Unit)? = null,
                                                        onComplete: (() -> Unit)? = null) {
    subscribeInternal(true, context, success, onError, onComplete)
}

fun <T> ApiObservable<Response<T>>.subscribeWithFailure(context: Context?, success: (HttpResult<T>) -> Unit,
                                                        onFailure: ((Int, String) -> Unit)? = null,
                                                        onComplete: (() -> Unit)? = null) {
    subscribeInternal(true, context, success, {
        // Falls back to the generic loading-error text when the message is null.
        onFailure?.invoke(it.errorCode, it.message ?: ResourceFormatter.getStringRes(R.string.loading_data_error))
    }, onComplete)
}

@SuppressLint("CheckResult")
@Suppress("UNCHECKED_CAST")
fun <T> ApiObservable<Response<T>>.subscribeQuietly(success: (HttpResult<T>) -> Unit,
                                                    onError: ((ApiError) -> Unit)? = null,
                                                    onComplete: (() -> Unit)? = null) {
    // With no context there is no connectivity check, no dialog and no lifecycle binding.
    subscribeInternal(false, null, success, onError, onComplete)
}


@Suppress("UNCHECKED_CAST")
@SuppressLint("CheckResult")
fun <T> ApiObservable<Response<T>>.subscribeInternal(showLoading: Boolean, context: Context?,
                                                     success: ((HttpResult<T>) -> Unit),
                                                     onError: ((ApiError) -> Unit)? = null,
                                                     onComplete: (() -> Unit)? = null) {
    // When offline, reports code -3 and returns before subscribing; onComplete is not called.
    if (context != null && !NetworkUtils.instance.isConnected(context)) {
        onError?.invoke(ApiError(-3, -1, ResourceFormatter.getStringRes(R.string.no_internet_connection)))
        return
    }
    var dialog: WrapContentProgressDialog? = null

    // Exceptions thrown by the caller's onError are printed and swallowed here.
    val temErrorHandler = { throwable: ApiError ->
        try {
            onError?.invoke(throwable)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    val observer = flatMap(ResponseMapper())
            .subscribeOn(czn.ʼ())
            .observeOn(cou.ʻ())
            .doAfterTerminate {
                // Reads the variable at termination, so the dialog assigned after subscribe is
                // still dismissed.
                dialog?.let { UiUtils.dismissDialog(it) }
            }

    if (context is LifecycleOwner) {
        LifecycleBinder.bind(observer, context as LifecycleOwner)
    }
    val disposable = observer.subscribe(
            {
                UiUtils.runSafely {
                    val httpRes = it.data
                    // Each page of a recommend list gets the list's paging info
                    if (httpRes is RecommendList) {
                        for (subItem in httpRes.pages) {
                            subItem.setTotal(httpRes.total)
                            subItem.setCurrentPage(httpRes.currentPage)
                        }
                    }
                    success.invoke(it)
                }
            },
            {
                Logger.logThrowable(it)
                UiUtils.runSafely {
                    // Locally built errors use status -1: code -3 means no connection, -2 any
                    // other failure.
                    when (it) {
                        is ApiError -> temErrorHandler(it)
                        is UnknownHostException -> temErrorHandler(ApiError(-3, -1, ResourceFormatter.getStringRes(R.string.no_internet_connection)))
                        is IOException -> {
                            Logger.debug("simpleSubscribe", "${it.message} ")
                            // Comparing with true makes a null message fall to the -2 branch.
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
                // The caller's onComplete is not invoked here; it runs only when the dialog is
                // cancelled.
                Logger.debug("simpleSubscribe", "onComplete")
            },
            { Logger.debug("simpleSubscribe", "onSubscribe = $it") }
    )


    // The dialog is built after subscribing, which lets its cancel listener dispose this
    // subscription.
    if (showLoading && context != null) {
        try {
            dialog = WrapContentProgressDialog(context)
            dialog!!.setCancelable(true)
            // Cancelling disposes the request and calls onComplete; neither success nor onError
            // follows.
            dialog!!.setOnCancelListener {
                if (!disposable.isDisposed) {
                    disposable.dispose()
                }
                onComplete?.invoke()
            }
            if (context is LifecycleOwner) {
                (context as LifecycleOwner).lifecycle.addObserver(object : LifecycleObserver {
                    @Suppress("unused")
                    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    fun onDestroy() {
                        // Dismisses when the owner is destroyed so the dialog does not outlive it.
                        dialog?.dismiss()
                    }
                })
            }
            dialog!!.show()
        } catch (ignore: Throwable) {
            Logger.logThrowable(ignore)
        }
    }
}

/**
 * Runs the call synchronously on the calling thread. Returns null on any exception, a status
 * outside 200-299, or a null body.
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
