package services

/** Tells other modules that user-profile data changed. */
interface DataChangeNotifier {
    /** Notifies the observers of uri that a training finished. */
    fun notifySubModuleTrainFinish(uri: String)

    /** Sends the statistics collected during the training. */
    fun commitLog()
}
