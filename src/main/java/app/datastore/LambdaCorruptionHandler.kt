@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package app.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

/**
 * Lambda 表达式损坏处理程序
 *
 * 使用自定义 Lambda 函数处理数据损坏,
 * 由 Lambda 根据异常生成新的数据
 */
class LambdaCorruptionHandler<T : Any>(
    private val produceNewData: (CorruptionException) -> T
) : CorruptionHandler<T> {
    /**
     * 处理数据损坏
     *
     * 调用自定义 Lambda 函数处理损坏
     *
     * @param ex 数据损坏异常
     * @return 修复后的数据
     */
    override suspend fun handleCorruption(ex: CorruptionException): T = produceNewData(ex)
}
