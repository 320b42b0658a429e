package com.heytap.nearx.tangramconfig.api

import com.heytap.nearx.tangramconfig.Env
import x4.BackupModuleConfig

interface IConfigParserRegister {

    /**
     * Because configParser has a default, omitting it means passing the later arguments by name.
     */
    fun registerConfigParser(
        configParser: ConfigParser? = null,
        apiEnv: Env,
        logger: BackupModuleConfig,
        vararg clazz: Class<*>
    )

}
