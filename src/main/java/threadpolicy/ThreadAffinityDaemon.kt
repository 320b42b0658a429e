package threadpolicy

import com.oplus.deepthinker.internal.api.work.PerformanceInterface

class ThreadAffinityDaemon : ThreadPolicyDaemon() {
    /**
     * Applies the affinity by thread id alone, through PerformanceInterface.
     */
    override fun setAffinity(affinity: Int, thread: Int, taskDirPath: String) {
        PerformanceInterface.setThreadAffinity(affinity, thread)
    }
}
