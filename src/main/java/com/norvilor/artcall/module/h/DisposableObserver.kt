package com.norvilor.artcall.module.h

import com.norvilor.artcall.module.ArtEvent
import com.norvilor.artcall.utils.NetWorkUtils

/**
 * onSuccess for each result; onFailure for an error, or for a result its handler could not read,
 * with NETWORK_WRONG when offline and UN_KNOW otherwise.
 */
abstract class DisposableObserver<T : Any> : io.reactivex.observers.DisposableObserver<T>() {

    abstract fun onSuccess(t: T)

    abstract fun onFailure(errorCode: Int, errorMsg: String)

    override fun onNext(t: T) {
        try {
            onSuccess(t)
        } catch (e: Exception) {
            onError(e)
        }
    }

    override fun onError(e: Throwable) {
        val errorCode = if (NetWorkUtils.isOnline()) ArtEvent.UN_KNOW else ArtEvent.NETWORK_WRONG
        onFailure(errorCode, e.message ?: "")
    }

    override fun onComplete() {
    }
}
