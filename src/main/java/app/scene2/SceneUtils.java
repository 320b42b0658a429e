package app.scene2;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseBooleanArray;

/**
 * Shared worker thread of the scenes, which scenes are active, and the phone's call state.
 */
public final class SceneUtils {
    private static final int VIDEO_CALL_SCENE_ID = 209;
    private static final SparseBooleanArray ACTIVE_SCENES = new SparseBooleanArray();
    private static volatile Context appContext;
    private static volatile Handler handler;

    private SceneUtils() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Handler getHandler() {
        if (handler == null) {
            synchronized (SceneUtils.class) {
                if (handler == null) {
                    HandlerThread thread = new HandlerThread("SceneWorker");
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
        return handler;
    }

    public static Looper getWorkerLooper() {
        return getHandler().getLooper();
    }

    public static Looper getSharedLooper() {
        return getWorkerLooper();
    }

    public static Looper getLooper() {
        return getWorkerLooper();
    }

    static void setSceneActive(int sceneId, boolean active) {
        synchronized (ACTIVE_SCENES) {
            ACTIVE_SCENES.put(sceneId, active);
        }
    }

    public static boolean isSceneActive(int sceneId) {
        synchronized (ACTIVE_SCENES) {
            return ACTIVE_SCENES.get(sceneId);
        }
    }

    public static boolean isVideoCallScene() {
        return isSceneActive(VIDEO_CALL_SCENE_ID);
    }

    public static boolean isInVideoCall() {
        return isSceneActive(VIDEO_CALL_SCENE_ID);
    }

    /**
     * A cellular call is connected.
     */
    public static boolean isVoiceCallActive() {
        return getAudioMode() == AudioManager.MODE_IN_CALL;
    }

    /**
     * The phone rings or a cellular call is connected.
     */
    public static boolean isPhoneCallActive() {
        int mode = getAudioMode();
        return mode == AudioManager.MODE_RINGTONE || mode == AudioManager.MODE_IN_CALL;
    }

    private static int getAudioMode() {
        Context context = appContext;
        AudioManager am = context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return am == null ? AudioManager.MODE_NORMAL : am.getMode();
    }
}
