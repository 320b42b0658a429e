package env

import java.io.File

/**
 * File-system layout of the off-device (PC) mode of the user-profile module.
 */
object FileUtil {
    @JvmStatic
    fun separator(): String = File.separator

    /** Root directory of the module's files. */
    @JvmStatic
    fun baseDir(): String = AppPaths.rootDirProvider().get() ?: "."

    /** Data directory below the root, with a trailing separator. */
    @JvmStatic
    fun dataDir(): String = separator() + "data" + separator()
}
