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
    // Passes a bundle from the fence side on to the controller.
    fenceController?.sendToController(bundle)
  }

  open fun sendControllerBundle(bundle: Bundle?) {
    // Passes a bundle from the controller side on to the fence.
    fenceController?.sendToFence(bundle)
  }

  override fun onRelease() {
    fenceController = null
  }
}
