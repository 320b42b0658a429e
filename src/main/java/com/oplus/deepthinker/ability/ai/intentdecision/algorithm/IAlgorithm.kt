package com.oplus.deepthinker.ability.ai.intentdecision.algorithm

import com.oplus.elvivia.ability.ai.intentdecision.data.vector.IVector
import observer.DataObserver
import java.io.Serializable

/**
 * 算法接口
 *
 * @param <R> 输入数据类型
 * @param <C> 输出数据类型
 */
interface IAlgorithm<R : Serializable, C : Serializable> : DataObserver, Serializable {
    /**
     * 训练
     *
     * @param x 训练样本
     * @param y 训练样本的标签
     */
    fun train(x: IVector<R>, y: IVector<C>)

    /**
     * 实例化
     */
    fun instantiate(p: Any?)

    /**
     * 参数更新
     */
    override fun update(p: Any?)

    /**
     * 预测
     *
     * @param x 预测样本
     *
     * @return 预测的标签
     */
    fun predict(x: IVector<R>): List<C>

    /**
     * 给出对应的概率
     *
     * @param x 待测样本
     *
     * @return 预测标签及对应的预测概率
     */
    fun predictProba(x: IVector<R>): IVector<C>
}
