package com.oplus.elvivia.internal.api.work

/*
* Subclasses are expected to override execute.
*/
open class SafeNamedRunnable(private val mTaskName: String) : NamedRunnable(mTaskName) {
    /**
     * Without an override, each run throws AbstractMethodError, which executeTask catches and
     * reports.
     */
    override fun execute() {
        throw AbstractMethodError()
    }

    companion object
}
