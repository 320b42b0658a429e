package habit.config

/**
 * Whether the config of a label allows training it.
 */
interface TrainingConfigCheck {
    fun isTrainable(): Boolean
}
