package app.dao

import env.AppPaths
import services.BaseTimestampProvider

/**
 *  功能：离线模式下以当前时间作为上次生成时间
 */
class BaseTimestampProviderStub : BaseTimestampProvider {
    override fun lastGeneratedTime(): Long = AppPaths.now()
}
