/*
 * Holds the outcome of one asynchronous operation behind a reentrant lock: a result, an exception,
 * or an error code and message. It passes that outcome to completion listeners. Each add-listener
 * call wraps the caller's callback in a dispatcher bound to the background executor and registers
 * it. A setter then marks the task complete, stores its value and notifies every registered
 * dispatcher once. Each dispatcher decides from the has/is checks whether to run its own callback.
 * A listener added after completion is run at once instead of being stored.
 */
package app.task

import com.oplus.deepthinker.sdk.common.tasks.OnCompleteListener
import com.oplus.deepthinker.sdk.common.tasks.OnExceptionListener
import com.oplus.deepthinker.sdk.common.tasks.OnFailureListener
import com.oplus.deepthinker.sdk.common.tasks.OnSuccessListener
import com.oplus.deepthinker.sdk.common.tasks.Task
import com.oplus.deepthinker.sdk.common.tasks.TaskBuilder
import com.oplus.deepthinker.sdk.common.tasks.TaskExecutors
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class TaskImpl<TResult> : Task<TResult>(){

    private val lock: ReentrantLock = ReentrantLock()
    /**
     * Pending dispatchers, guarded by lock and emptied after each notification.
     */
    private val listeners: MutableList<OnCompleteListener<TResult>> = ArrayList()



    @Volatile
    private var completed: Boolean = false

    @Volatile
    private var canceled: Boolean = false

    @Volatile
    private var resultValue: TResult? = null

    @Volatile
    private var exceptionValue: Exception? = null

    /**
     * -1 means no error code; hasError treats any other code as an error.
     */
    @Volatile
    private var errorCodeValue: Int = -1

    @Volatile
    private var errorMessageValue: String? = null



    /**
     * The completed check and the add share one lock hold, and setters hold the same lock while
     * completing and notifying. A listener is therefore either stored before notification or run
     * directly, never lost. A late listener is called on the caller's thread outside the lock, and
     * the dispatcher still hands the callback to its executor.
     */
    private fun addListener(onCompleteListener: OnCompleteListener<TResult>):TaskBuilder<TResult>{
        var runCallback: Boolean = false
        lock.withLock {
            if (!completed) {
                listeners.add(onCompleteListener)
                return@withLock
            }
            runCallback = true
        }
        if (runCallback) {
            onCompleteListener.onComplete(this)
        }
        return this
    }

    /**
     * Called from the setters while they hold the lock (reentrant), so every listener runs locked
     * and the dispatchers pass the work to an executor. The list is cleared afterwards, so each
     * listener is notified only once.
     */
    private fun notifyListeners(){
        lock.withLock {
            listeners.forEach {
                it.onComplete(this)
            }
            listeners.clear()
        }
    }
    override fun addOnExceptionListener(listener: OnExceptionListener): TaskBuilder<TResult> {
        // The background executor is looked up per registration, so callbacks of all three kinds
        // run off the completing thread.
        val executor: Executor = TaskExecutors.getInstance().getBackgroundExecutor()
        return addListener(ExceptionDispatcher<TResult>(executor, listener))
    }

    override fun addOnFailureListener(listener: OnFailureListener): TaskBuilder<TResult> {
        val executor: Executor = TaskExecutors.getInstance().getBackgroundExecutor()
        return addListener(FailureDispatcher<TResult>(executor, listener))
    }

    override fun addOnSuccessListener(listener: OnSuccessListener<TResult>): TaskBuilder<TResult> {
        val executor: Executor = TaskExecutors.getInstance().getBackgroundExecutor()
        return addListener(SuccessDispatcher<TResult>(executor, listener))
    }


    //Task-------------------------------------------------
    override fun getErrorCode(): Int {
        lock.withLock {
            return errorCodeValue
        }
    }

    override fun getErrorMessage(): String? {
        lock.withLock {
            return errorMessageValue
        }
    }

    override fun getException(): Exception? {
        lock.withLock {
            return exceptionValue
        }
    }

    override fun hasException(): Boolean {
        lock.withLock {
            return completed && null != exceptionValue && !canceled
        }
    }

    override fun getResult(): TResult? {
        lock.withLock {
            return resultValue
        }
    }

    override fun hasError(): Boolean {
        lock.withLock {
            // An error counts when the code is not -1 or a message is set. For example,
            // setError(5, null) and setError(-1, "x") both count, but setError(-1, null) does not.
            return completed && (-1 != errorCodeValue || null != errorMessageValue) && !canceled
        }
    }

    override fun isSuccessful(): Boolean {
        lock.withLock {
            // hasError and hasException lock again inside this hold, which works only because the
            // lock is reentrant.
            return completed && !hasError() && !hasException() && !canceled
        }
    }

    override fun setError(errorCode: Int, errorMessage: String?) {
        lock.withLock {
            completed = true
            errorCodeValue = errorCode
            errorMessageValue = errorMessage
            notifyListeners()
        }
    }



    override fun setResult(result: TResult){
        lock.withLock {
            completed = true
            resultValue = result
            notifyListeners()
        }
    }

    fun setException(exception: Exception) {
        lock.withLock {
            completed = true
            exceptionValue = exception
            notifyListeners()
        }
    }



}
