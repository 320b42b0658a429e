package fence

import android.os.Bundle
import app.capability.listener.FenceListener

abstract class BaseFenceHandler : FenceHandler {

  /**
   * Null before setController and after onRelease; sends made then are dropped.
   */
  var fenceController: FenceController? = null
    private set

  override fun setController(fenceController: FenceController) {
    this.fenceController = fenceController
  }

  override fun queryFence(listener: FenceListener) {
    // By default a query reports failure with code 0.
    listener.onQueryFenceFailure(0)
  }

  open fun sendFenceBundle(bundle: Bundle?) {
    // Tells the controller that the fence was entered.
    fenceController?.notifyEntered(bundle)
  }

  open fun sendControllerBundle(bundle: Bundle?) {
    // Tells the controller that the fence was exited.
    fenceController?.notifyExited(bundle)
  }

  override fun onRelease() {
    fenceController = null
  }
}
