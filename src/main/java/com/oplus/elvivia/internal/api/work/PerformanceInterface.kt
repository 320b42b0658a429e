/*
 * Thin helpers that move a thread of this process into an oiface cgroup or onto a CPU mask chosen
 * by policy number.
 */
package com.oplus.elvivia.internal.api.work

import android.os.Process
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.inner.cgroup.SchedInterface
import java.io.FileReader
import java.io.IOException
import oiface.OifaceManager

object PerformanceInterface {
    private fun readCpuset(tid: Int): String {
        try {
            // Reads only threads of the current process; on an IOException the empty result
            // matches no group, so the caller goes on to bind.
            return FileReader("/proc/${Process.myPid()}/task/$tid/cpuset").use { it.readText() }
        } catch (e: IOException) {
            return ""
        }
    }
    @JvmStatic
    fun bindTaskByOiface(policy:Int,tid:Int):Boolean {
        return OifaceManager.bindTaskByOiface(policy, tid)
    }
    @JvmStatic
    fun compareAndSetOifaceGroup(group:Int,tid:Int):Boolean {
        val cpuset = readCpuset(tid)
        // The int argument is passed on as the policy.
        return compareAndSetOifaceGroup(cpuset,group,tid)
    }
    @JvmStatic
    fun compareAndSetOifaceGroup(group:String,policy:Int,tid:Int):Boolean {
        val expect =
            when(policy) {
                0 -> "/oiface_bg"
                3 -> "/oiface_fg"
                else -> null
            }
        // Policy 0 expects /oiface_bg and 3 expects /oiface_fg; if the cpuset already contains
        // that path no bind is done, and any other policy returns false.
        return expect?.let { group.contains(it, ignoreCase = false) || bindTaskByOiface(policy, tid) } ?: false
    }
    /**
     * Maps the policy to a cpu mask and applies it to the thread if it differs.
     **/
    @JvmStatic
    fun setThreadAffinity(policy:Int,tid:Int) {
        val mask = when(policy) {
            0 -> 0xf
            1 -> 0x3f
            2 -> 0x7f
            3 -> 0x70
            4 -> 0x3
            else -> {
                0
            }
        }
        // Unmapped policies give mask 0 and return without touching the thread.
        if(mask == 0)
            return
        val old = SchedInterface.getThreadAffinity(tid)
        if(old != mask) {
            SchedInterface.setThreadAffinity(tid, mask)
            OplusLog.d("PerformanceInterface", "setThreadPolicy tid:$tid policy:$policy mask:$mask")
        }
    }

}
