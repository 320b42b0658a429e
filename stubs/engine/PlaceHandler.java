// Stand-in for the Baidu place SDK's worker handler (PlaceHandler): runs each NorvoLix call on the
// SDK thread against SdkEngine.
package engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import callback.ListCallback;
import callback.PlaceTypeCallback;
import norvolix.NorvoLixConfig;
import norvolix.log.PlaceLogger;
import place.engine.SdkEngine;
import wrapper.DeleteWrapper;
import wrapper.RecognizeWrapper;
import wrapper.RequestWrapper;

public class PlaceHandler extends Handler {

    public PlaceHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        SdkEngine engine = SdkEngine.getInstance();
        try {
            switch (msg.what) {
                case 0:
                    PlaceLogger.debugTagged("PlaceHandler", "thread ready");
                    break;
                case 1:
                    engine.init((Context) msg.obj);
                    break;
                case 2:
                    engine.unInit();
                    break;
                case 3:
                    engine.requestData((RequestWrapper) msg.obj);
                    break;
                case 4:
                    engine.queryData((ListCallback) msg.obj);
                    break;
                case 5:
                    engine.deleteData((DeleteWrapper) msg.obj);
                    break;
                case 6:
                    engine.recognize((RecognizeWrapper) msg.obj);
                    break;
                case 7:
                    engine.updateConfig((NorvoLixConfig) msg.obj);
                    break;
                case 8:
                    engine.addDataListener((PlaceTypeCallback) msg.obj);
                    break;
                default:
                    break;
            }
        } catch (Throwable t) {
            PlaceLogger.errorWithThrowable("PlaceHandler", "handleMessage " + msg.what + " exception", t);
        }
    }
}
