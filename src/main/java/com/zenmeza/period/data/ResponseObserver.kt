package com.zenmeza.period.data

import com.zenmeza.framework.http.ApiError
import com.zenmeza.framework.http.ResponseMapper
import com.zenmeza.period.R
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import retrofit2.Response
import unnamed.Logger
import unnamed.ResourceFormatter
import java.net.UnknownHostException

/**
 * Observes a retrofit call of the period API: a successful reply hands its body to [onSuccess];
 * any other reply or a failure goes to [onError] with the server's status (errorCode), the HTTP
 * code (httpCode, -1 when none came) and the message to show. As in the shared http layer, no
 * connection is errorCode -3 and any other failure -2.
 */
abstract class ResponseObserver<T> : Observer<Response<T>> {

    abstract fun onSuccess(data: T?)

    abstract fun onError(errorCode: Int, httpCode: Int, message: String?)

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(response: Response<T>) {
        if (response.isSuccessful) {
            onSuccess(response.body())
        } else {
            io.reactivex.Observable.wrap(ResponseMapper<T>().apply(response))
                    .subscribe({ onSuccess(it.data) }, { onError(it) })
        }
    }

    override fun onError(e: Throwable) {
        Logger.logThrowable(e)
        when (e) {
            is ApiError -> onError(e.status, e.errorCode, e.errorMessage)
            is UnknownHostException -> onError(-3, -1, ResourceFormatter.getStringRes(R.string.no_internet_connection))
            else -> onError(-2, -1, ResourceFormatter.getStringRes(R.string.loading_data_error))
        }
    }

    override fun onComplete() {
    }
}
