/*
 * Declares two static native functions that each take a thread id; the nativelib library is loaded
 * when the object is first used.
 */
package com.oplus.elvivia.internal.inner.cgroup

object SchedInterface {

    init {
        System.loadLibrary("nativelib")
    }

    @JvmStatic
    external fun setThreadAffinity(tid: Int, mask: Int): Int

    @JvmStatic
    external fun getThreadAffinity(tid: Int): Int

}
