package threadpolicy

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowProcess
import java.nio.file.Files
import java.nio.file.Paths
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch

/**
 * The daemon ModuleManager.init registers at start: its scan of /proc/<pid>/task reads each
 * thread's comm file, which ends with a newline, and picks the affinity by the name's suffix.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThreadPolicyDaemonTest {

    @Test
    fun aPlaceMainThreadGetsAffinity4() {
        ShadowProcess.setPid(ProcessHandle.current().pid().toInt())
        val set = ConcurrentHashMap<Int, Int>()
        val done = CountDownLatch(1)
        val tidOf = CompletableFuture<Int>()
        val thread = Thread({
            tidOf.complete(Files.readSymbolicLink(Paths.get("/proc/thread-self")).fileName.toString().toInt())
            done.await()
        }, "PlaceMain").apply { start() }
        val tid = tidOf.get()
        object : ThreadPolicyDaemon() {
            override fun setAffinity(affinity: Int, thread: Int, taskDirPath: String) { set[thread] = affinity }
        }.register(RuntimeEnvironment.getApplication())
        val deadline = System.currentTimeMillis() + 10_000
        while (!set.containsKey(tid) && System.currentTimeMillis() < deadline) Thread.sleep(50)
        done.countDown()
        thread.join()
        assertEquals(4, set[tid])
    }
}
