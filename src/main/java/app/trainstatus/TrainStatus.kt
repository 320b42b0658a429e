package app.trainstatus

/**
 * App-type training states read back from the "first_train" preferences for the dump. Times are
 * in milliseconds; 0 means never.
 */
abstract class DatedInfo {
    abstract val time: Long
}

/**
 * When the preset app types were first loaded, and whether they are loaded.
 */
data class FirstLoadDefaultInfo(
    val firstLoadDefaultTime: Long = 0L,
    val isDefaultLoaded: Boolean = false,
)

/**
 * When all installed apps were last classified, and whether that finished.
 */
data class FirstTrainInfo(
    override val time: Long = 0L,
    val isFullyTrained: Boolean = false,
) : DatedInfo()

/**
 * The last classification of newly installed apps and its response code (-1 unknown).
 */
data class InstalledTrainInfo(
    override val time: Long = 0L,
    val responseCode: Int = -1,
) : DatedInfo()

/**
 * The last classification of all apps (installed or not) and its response code (-1 unknown).
 */
data class NonInstalledTrainInfo(
    override val time: Long = 0L,
    val responseCode: Int = -1,
) : DatedInfo()
