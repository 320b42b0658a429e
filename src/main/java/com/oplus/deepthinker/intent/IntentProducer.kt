package com.oplus.deepthinker.intent

/**
 * IntentProducer
 * Intent生产接口类，实现该接口生产Intent Event数据进入意图中心
 * @property intentContext IntentContext
 */
abstract class IntentProducer(
    protected val intentContext: IntentContext
) {
    /**
     * Called by IntentProducerManager after the producer is added to its set.
     */
    abstract fun start()

    abstract fun stop()
}
