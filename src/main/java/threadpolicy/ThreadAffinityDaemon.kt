/*
 * Applies affinity through PerformanceInterface using only the affinity value and the thread id.
 */
package threadpolicy

import com.oplus.elvivia.internal.api.work.PerformanceInterface

class ThreadAffinityDaemon : ThreadPolicyDaemon() {
    override fun setAffinity(affinity: Int, thread: Int, taskDirPath: String) {
        PerformanceInterface.setThreadAffinity(affinity, thread)
    }
}
