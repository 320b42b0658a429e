@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package app.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

/**
 * 重新抛出异常处理程序
 *
 * 当数据损坏时不执行自动修复,
 * 直接重新抛出 CorruptionException 异常
 *
 * 注意:
 * - 调用方必须处理 CorruptionException
 */
class RethrowCorruptionHandler<T : Any> : CorruptionHandler<T> {
    /**
     * 处理数据损坏
     *
     * 直接重新抛出异常,不执行任何修复操作
     *
     * @param ex 数据损坏异常
     * @return 永不返回,始终抛出异常
     */
    override suspend fun handleCorruption(ex: CorruptionException): T {
        // Rethrowing the same exception makes the DataStore operation fail; no replacement data is
        // produced.
        throw ex
    }
}
