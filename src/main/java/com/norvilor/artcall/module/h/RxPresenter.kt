/*
 * Base for presenters that collect their Rx subscriptions in one CompositeDisposable through
 * addSubscriber.
 */
package com.norvilor.artcall.module.h

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class RxPresenter {

    private val compositeDisposable = CompositeDisposable()

    fun addSubscriber(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }
}
