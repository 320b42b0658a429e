/*
 * Stand-in for the cloud-config SDK's Observable: a stream of config values. subscribe() first
 * delivers what the controller holds for the config, then every update; without a scheduler the
 * values come on the thread that produced them.
 */
package com.heytap.nearx.tangramconfig.observable

class Observable<T> internal constructor(
    private val source: (Observer<T>) -> Disposable,
    private val scheduler: Scheduler? = null
) {

    /** Receives values and errors from a source. */
    internal interface Observer<T> {
        fun onNext(value: T)
        fun onError(throwable: Throwable)
    }

    fun subscribeOn(scheduler: Scheduler): Observable<T> = Observable(source, scheduler)

    fun observeOn(scheduler: Scheduler): Observable<T> = Observable(source, scheduler)

    @JvmOverloads
    fun subscribe(onNext: (T) -> Unit, onError: ((Throwable) -> Unit)? = null): Disposable {
        val observer = object : Observer<T> {
            override fun onNext(value: T) = deliver { onNext(value) }
            override fun onError(throwable: Throwable) = deliver { onError?.invoke(throwable) }
        }
        return source(observer)
    }

    private fun deliver(block: () -> Unit) {
        val run = Runnable {
            try {
                block()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        if (scheduler == null) run.run() else scheduler.schedule(run)
    }
}
