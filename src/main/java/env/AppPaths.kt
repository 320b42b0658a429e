package env

import java.util.function.Supplier

/**
 * Paths and clock of the off-device (PC) mode of the user-profile module. The root directory is
 * the system property "userprofile.root", else the working directory.
 */
object AppPaths {
    private val rootDir = Supplier<String?> { System.getProperty("userprofile.root") ?: System.getProperty("user.dir") }

    @JvmStatic
    fun rootDirProvider(): Supplier<String?> = rootDir

    @JvmStatic
    fun now(): Long = System.currentTimeMillis()
}
