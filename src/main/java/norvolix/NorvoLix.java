/*
 * Public entry point that turns each API call into a numbered message posted to a handler running
 * on its own background thread, so the work runs off the caller's thread in the order posted.
 * Callers share one instance through getInstance. The constructor starts that thread and queues
 * message 0 before any method can post. Each posting method checks its arguments and returns true
 * only when a message was posted, so any result has to reach the caller through the callback
 * placed in that message. Several calls first run a default task gated by DebugFlags and give up
 * if it reports FAILED.
 */
package norvolix;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.baidu.norvolix.PlaceConst$CoordinateType;
import com.baidu.norvolix.data.PlaceDataType;
import com.baidu.norvolix.vendor.GlobalTaskRunner;

import callback.DualListCallback;
import callback.ListCallback;
import callback.PlaceTypeCallback;
import callback.ResultCallback;
import callback.StatusCallback;
import engine.EngineSwitch;
import engine.PlaceHandler;
import poicallback.PoiDetectorCallback;
import norvolix.log.PlaceLogger;
import placedata.BdLocationData;
import placedata.PlaceModel;
import utils.RandomDelayUtils;
import utils.DebugFlags;
import utils.PathUtils;
import wrapper.DeleteWrapper;
import wrapper.RecognizeWrapper;
import wrapper.RequestWrapper;

import java.util.List;

public class NorvoLix {
    /**
     * Set by the constructor; each method that posts checks it for null and returns false without
     * posting when it is missing.
     */
    public PlaceHandler handler;
    public HandlerThread mainThread;
    /**
     * Delay in milliseconds for message 3, used instead of the random delay when PathUtils reports
     * debug mode; stays 0 until setDebugRequestDataDelayTime accepts a value.
     */
    public long requestDataDelayTime = 0L;

    public static NorvoLix getInstance() {
        return NorvoLix.Instance.get();
    }

    /**
     * Only when DebugFlags is enabled does this replace the executor in the shared
     * GlobalTaskRunner state with the given listener, null included, and return true; otherwise
     * the state is left alone and false is returned.
     */
    public static boolean registerHeavyTaskListener(PoiDetectorCallback listener) {
        if (DebugFlags.isEnabled()) {
            GlobalTaskRunner.TaskHolder state = GlobalTaskRunner.state;
            state.executor = listener;
            PlaceLogger.debugTagged("NorvoLix", "registerHeavyTaskListener update:" + state.executor);
            return true;
        } else {
            return false;
        }
    }

    public boolean deleteData(PlaceModel clearTempConfig, ResultCallback listener) {
        PlaceLogger.debugEncrypted("NorvoLix", "deleteData config:" + clearTempConfig + " listener:" + listener);
        // The default task runs only when DebugFlags is enabled, because && short-circuits; a
        // FAILED result stops the call before anything is posted.
        if (DebugFlags.isEnabled() && GlobalTaskRunner.runDefaultTask() == GlobalTaskRunner.TaskResult.FAILED) {
            return false;
        } else {
            boolean success = false;
            // All three arguments must be non-null; the wrapper carrying config and listener
            // becomes the object of message 5.
            if (listener != null && this.handler != null && clearTempConfig != null) {
                DeleteWrapper deleteFile = new DeleteWrapper(clearTempConfig, listener);
                Message m = this.handler.obtainMessage(5, deleteFile);
                m.sendToTarget();
                success = true;
            }

            return success;
        }
    }

    /**
     * Sets the two static logger switches; the confirming line goes straight to Log.i, so it
     * appears in logcat even when eP is false.
     */
    public void enableLog(boolean eP, boolean enOff) {
        PlaceLogger.logcatEnabled = eP;
        PlaceLogger.remoteEnabled = enOff;
        Log.i("NorvoLix", "enableLog eP:" + PlaceLogger.logcatEnabled + " enOff:" + PlaceLogger.remoteEnabled);
    }

    public boolean init(Context context) {
        // PlaceLogger is initialized before anything else, even for a null context, so the version
        // line below is logged through it.
        PlaceLogger.init(context);
        String contextText = String.valueOf(context);
        PlaceLogger.debugTagged("NorvoLix", "init versionName:1.2.0 versionCode:100002000 type:release time:2023-05-15 20:31:16 ctx:" + contextText + " du:false flavor:acmeAod");
        boolean success = false;
        // A null context is rejected after logging; otherwise the context itself is posted as
        // message 1.
        if (context != null && this.handler != null) {
            Message m = this.handler.obtainMessage(1, context);
            m.sendToTarget();
            success = true;
        }

        return success;
    }

    public boolean queryData(ListCallback listener) {
        PlaceLogger.debugTagged("NorvoLix", "queryData listener:" + listener);
        // Same debug gate as deleteData.
        if (DebugFlags.isEnabled() && GlobalTaskRunner.runDefaultTask() == GlobalTaskRunner.TaskResult.FAILED) {
            return false;
        } else {
            boolean success = false;
            if (listener != null && this.handler != null) {
                Message m = this.handler.obtainMessage(4, listener);
                m.sendToTarget();
                success = true;
            }

            return success;
        }
    }

    public boolean recognize(BdLocationData location, List<PlaceRequest> requestList, List<PlaceSpecifiedRequest> specifiedRequests, DualListCallback listener) {
        PlaceLogger.debugEncrypted("NorvoLix", "recognize location:" + location + " listener:" + listener + " requestList:" + requestList + " specifiedRequests:" + specifiedRequests);
        boolean success = false;
        // All of these must hold: a valid WGS84 location, a non-null listener and at least one
        // non-empty request list. For example, an empty requestList with a null specifiedRequests
        // fails here. This check runs before the debug gate, so bad arguments never run the
        // default task.
        if (location != null && location.isValid() && location.coordType == PlaceConst$CoordinateType.WGS84 && (requestList != null && requestList.size() != 0 || specifiedRequests != null && specifiedRequests.size() != 0) && listener != null) {
            if (DebugFlags.isEnabled() && GlobalTaskRunner.runDefaultTask() == GlobalTaskRunner.TaskResult.FAILED) {
                return false;
            } else {
                // A missing handler returns false without the error log used for bad arguments.
                if (this.handler != null) {
                    RecognizeWrapper recognizeWrapper = new RecognizeWrapper(location, requestList, specifiedRequests, listener);
                    Message m = this.handler.obtainMessage(6, recognizeWrapper);
                    m.sendToTarget();
                    success = true;
                }

                return success;
            }
        } else {
            PlaceLogger.errorTagged("NorvoLix", "recognize params illegal");
            return false;
        }
    }

    public boolean registerDataRefreshListener(PlaceTypeCallback listener) {
        PlaceLogger.debugTagged("NorvoLix", "registerDataRefreshListener listener:" + listener);
        // Not gated by the debug task; message 8 carries the listener itself.
        if (listener != null && this.handler != null) {
            Message m = this.handler.obtainMessage(8, listener);
            m.sendToTarget();
            return true;
        } else {
            return false;
        }
    }

    public boolean requestData(double gcj02Lat, double gcj02Lng, PlaceDataType type, StatusCallback callback) {
        PlaceLogger.debugEncrypted("NorvoLix", "requestData lat:" + gcj02Lat + " lng:" + gcj02Lng + " type:" + type + " listener:" + callback);
        // Starts true so the posting branches need not set it; only a missing callback or handler
        // clears it, while a skipped duplicate returns false directly.
        boolean success = true;
        if (callback != null && this.handler != null) {
            RequestWrapper requestWrapper = new RequestWrapper(gcj02Lat, gcj02Lng, type, callback);
            Message m;
            if (EngineSwitch.enabled) {
                // delayed download; the debug delay replaces the random one when debugging is on
                long delay = RandomDelayUtils.randomInRange(0, 1);
                if (PathUtils.isDebugEnabled()) {
                    delay = this.requestDataDelayTime;
                }

                // On this branch at most one message 3 may wait in the queue: a second call before
                // the first is delivered returns false and its callback is not handed over. The
                // message is obtained only after this check, so a skipped call leaves no message
                // behind.
                if (this.handler.hasMessages(3)) {
                    PlaceLogger.debugTagged("NorvoLix", "requestData already has download task. skip");
                    return false;
                }

                m = this.handler.obtainMessage(3, requestWrapper);
                // Example: with debug mode on and setDebugRequestDataDelayTime(5000) accepted, the
                // request is delivered about 5000 ms later.
                this.handler.sendMessageDelayed(m, delay);
                PlaceLogger.debugTagged("NorvoLix", "requestData delayed:" + delay);
            } else {
                // Without EngineSwitch there is no duplicate check and no delay, so repeated calls
                // each queue their own message 3.
                m = this.handler.obtainMessage(3, requestWrapper);
                m.sendToTarget();
            }
        } else {
            success = false;
        }

        return success;
    }

    public boolean setDebugRequestDataDelayTime(long mscTime) {
        boolean success = false;

        try {
            // Accepts only non-negative values in debug mode; for example -1, or any value outside
            // debug mode, leaves the old delay and returns false.
            if (PathUtils.isDebugEnabled() && mscTime >= 0L) {
                this.requestDataDelayTime = mscTime;
                success = true;
            }

            PlaceLogger.debugTagged("NorvoLix", "setDebugRequestDataDelayTime delay:" + this.requestDataDelayTime);
        } catch (Throwable e) {
            PlaceLogger.errorWithThrowable("NorvoLix", "setDebugRequestDataDelayTime exception.", e);
        }

        return success;
    }

    public boolean unInit() {
        PlaceLogger.debugTagged("NorvoLix", "unInit");
        boolean success;
        if (this.handler != null) {
            // Pending message 3 requests, delayed ones included, are removed first so none of them
            // is delivered after message 2; the thread is not stopped here, so later calls can
            // still post.
            this.handler.removeMessages(3);
            Message m = this.handler.obtainMessage(2);
            m.sendToTarget();
            success = true;
        } else {
            success = false;
        }

        // The logger is flushed even when no handler exists.
        PlaceLogger.flush();
        return success;
    }

    public boolean updateConfig(NorvoLixConfig config) {
        PlaceLogger.debugEncrypted("NorvoLix", "updateConfig config:" + config);
        // The caller's config object itself goes into message 7; null is rejected.
        if (config != null && this.handler != null) {
            Message m = this.handler.obtainMessage(7, config);
            m.sendToTarget();
            return true;
        } else {
            return false;
        }
    }

    public NorvoLix() {
        // Priority 10 is the Android background thread priority. start must come before getLooper,
        // which blocks until the thread has prepared its looper.
        this.mainThread = new HandlerThread("PlaceMainThread", 10);
        this.mainThread.start();
        this.handler = new PlaceHandler(this.mainThread.getLooper());
        // Message 0 is queued before any public method can post on this instance, so it is handled
        // first.
        this.handler.sendEmptyMessage(0);
    }

    /**
     * The instance is built when this holder class is first initialized, normally on the first
     * getInstance call, and class initialization makes sure that happens once.
     */
    public static class Instance {
        public static NorvoLix instance = new NorvoLix();

        public static NorvoLix get() {
            return NorvoLix.Instance.instance;
        }
    }
}
