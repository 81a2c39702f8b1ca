/*
 * The Kotlin forms of RxExtensions: rx work runs on the io scheduler and reports on the main
 * thread, and errors are logged by ErrorHandler.
 */
package velrato.android.common.structure.extensions

import rx.Observable
import rx.Single
import rx.Subscription
import velrato.android.common.structure.data.error.ErrorHandler

fun <T> Single<T>.applySchedulers(): Single<T> = RxExtensions.applySchedulers(this)

fun <T> Single<T>.subscribeWithSchedulers(): Subscription = applySchedulers().subscribe({ }, ErrorHandler())

/** All the singles at once; their values arrive on the main thread. */
fun mergeAll(singles: List<Single<*>>): Observable<*> =
        RxExtensions.applySchedulers(Observable.merge(singles.map { it.toObservable() }))

/** Subscribes, and calls the callback once the observable has completed. */
fun <T> Observable<T>.subscribeWithCallback(callback: () -> Unit): Subscription =
        subscribe({ }, ErrorHandler(), { callback() })
