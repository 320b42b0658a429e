/*
 * Registers a parser for the given classes; configParser may be omitted, defaulting to null.
 */
package com.heytap.nearx.tangramconfig.api

import com.heytap.nearx.tangramconfig.Env
import x4.Logger

interface IConfigParserRegister {

    fun registerConfigParser(
        configParser: ConfigParser? = null,
        apiEnv: Env,
        logger: Logger,
        vararg clazz: Class<*>
    )

}
