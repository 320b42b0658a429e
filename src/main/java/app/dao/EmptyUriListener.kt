/*
 * Implements DataChangeNotifier with methods that do nothing when called.
 */
package app.dao

import services.DataChangeNotifier

/**
 *  功能：空实现，不处理任何通知
 */
class EmptyUriListener : DataChangeNotifier {
    override fun notifySubModuleTrainFinish(uri: String) {
    }

    override fun commitLog() {
    }
}
