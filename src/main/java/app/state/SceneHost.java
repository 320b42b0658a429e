/*
 * Creates the scene detectors, indexes them by the event ids each one subscribes to, and routes
 * incoming scene events to the matching scenes. init must run first: it builds the scenes, fills
 * the index, loads the file-transfer whitelist, starts a repeating statistics upload on the
 * detector's handler and queues the first app-type load. Registration requests posted through
 * postEvent are answered on that handler with the state of a fixed subset of scenes. onEvent
 * delivers to subscribing scenes, either at once on the caller's thread or, for one event id, two
 * seconds later on a shared executor.
 */
package app.state;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.ArraySet;
import android.util.SparseArray;

import androidx.annotation.WorkerThread;

import com.oplus.deepthinker.ability.ai.appscene.DispatcherPolicy;
import com.oplus.deepthinker.ability.ai.appscene.SceneDetector;
import com.oplus.elvivia.ability.ai.appscene.scene.impl.conference.ConferenceScene;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.elvivia.internal.api.work.ExecutorsHelper;
import com.oplus.elvivia.internal.api.work.NamedRunnable;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.Event;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.feature.StatsReporter;
import app.scene2.GamingScene;
import app.scene2.FileDownloadScene;
import app.scene2.FileUploadScene;
import app.scene2.HolidayScene;
import app.scene2.LearningScene;
import app.scene2.MusicScene;
import app.scene2.NavigationScene;
import app.scene2.NotificationScene;
import app.scene2.PhotoScene;
import app.scene2.ReadingScene;
import app.scene2.RecordingScene;
import app.scene2.SceneBase;
import app.scene2.SceneUtils;
import app.scene2.VideoCallScene;
import app.scene2.VideoScene;
import app.scene2.VoiceCallScene;
import app.scene2.CameraScene;
import eventhub.EventHubRusHelper;
import scene.SceneEvent;

/**
 * 定义场景的状态检测，主动上报等
 */
public class SceneHost {
    private static final String TAG = "SceneManager";

    /**
     * A single stored Runnable instance, so scheduleRefresh can remove the pending post before
     * adding another.
     */
    private Runnable refreshTask = () -> onDelayedRefresh();
    private DispatcherPolicy dispatcherPolicy;
    private List<SceneBase> scenes = new ArrayList<>();
    /**
     * Maps an event id to its subscribing scenes. It is written in registerEventIndex and read in
     * onEvent, both under this map's own lock.
     */
    private SparseArray<Set<SceneBase>> scenesByEvent = new SparseArray<>();
    private Context context;
    private GamingScene gamingScene;
    private VideoScene videoScene;
    private MusicScene musicScene;
    private VoiceCallScene voiceCallScene;
    private VideoCallScene videoCallScene;
    private HolidayScene holidayScene;
    private FileDownloadScene fileDownloadScene;
    private FileUploadScene fileUploadScene;
    private PhotoScene photoScene;
    private LearningScene learningScene;
    private CameraScene cameraScene;
    private NavigationScene navigationScene;
    private ReadingScene readingScene;
    private RecordingScene recordingScene;
    private NotificationScene notificationScene;
    private ConferenceScene conferenceScene;
    private SceneDetector sceneDetector;

    public SceneHost(SceneDetector sceneDetector, Context context, DispatcherPolicy dispatcherPolicy) {
        this.context = context;
        this.sceneDetector = sceneDetector;
        this.dispatcherPolicy = dispatcherPolicy;
        SceneUtils.init(context);
    }

    private static String buildFingerPrintMessage(String fingerPrint) {
        return "sendResultWhenRegisterAdd: fingerPrint =" + fingerPrint;
    }

    /**
     * Uploads abnormal-exit statistics, then reschedules itself, so the refresh repeats every four
     * hours.
     */
    private void onDelayedRefresh() {
        StatsReporter.getInstance(context).uploadAbnormalExits();
        scheduleRefresh();
    }

    private void dispatchEventInternal(String fingerPrint, EventConfig config) {
        dispatchEventToScenes(fingerPrint, config);
    }

    /**
     * Uses the whitelist map's "download" entry for both the upload and download scenes. A missing
     * map, a missing entry or an empty set leaves their current whitelists as they are. The file
     * scenes must already exist, so this runs only after initScenes creates them.
     */
    private void loadConfig() {
        HashMap<String, HashSet<String>> pathMap = EventHubRusHelper.loadWhiteList(context);
        HashSet <String> pathSet = null;
        if (pathMap != null) {
            pathSet = pathMap.get("download");
            if (OplusLog.INSTANCE.isDebugging()) {
                OplusLog.d(TAG, "loadConfig:fileTransfer list=" + pathSet);
            }
        }
        if (pathSet != null && !pathSet.isEmpty()) {
            fileUploadScene.setWhitelist(pathSet);
            fileDownloadScene.setWhitelist(pathSet);
        }
    }

    /**
     * Reports a scene only when it is active and the requested config includes its event id. The
     * result carries code 0, the scene's pid and package and no bundle, and goes to the dispatcher
     * under the caller's fingerprint.
     */
    private void notifyEventIfSubscribed(SceneBase scene, String fingerPrint, EventConfig config) {
        Set<Integer> events = config.getAllEvents();
        if (scene.isActive() && events.contains(scene.getEventId())) {
            DeviceEventResult result = new DeviceEventResult(
                    scene.getEventId(),
                    0,
                    scene.getPid(),
                    scene.getPackageName(),
                    null);
            dispatcherPolicy.dispatchRegisterAddResult(fingerPrint, result);
        }

    }

    @WorkerThread
    private void updateAppTypeInfo() {
        OplusLog.d(TAG, "updateAppTypeInfo");
        dispatcherPolicy.getAppUsageTracker().refreshAppTypes();
        for (SceneBase scene : scenes) {
            scene.loadAppTypes(dispatcherPolicy.getAppUsageTracker());
        }
    }

    private void initScenes() {
        // Each scene receives its event id here; ConferenceScene takes none.
        gamingScene = new GamingScene(211, this);
        scenes.add(gamingScene);
        videoScene = new VideoScene(205, this);
        scenes.add(videoScene);
        musicScene = new MusicScene(212, this);
        scenes.add(musicScene);
        voiceCallScene = new VoiceCallScene(208, this);
        scenes.add(voiceCallScene);
        videoCallScene = new VideoCallScene(209, this);
        scenes.add(videoCallScene);
        holidayScene = new HolidayScene(213, this);
        scenes.add(holidayScene);
        fileDownloadScene = new FileDownloadScene(210, this);
        scenes.add(fileDownloadScene);
        fileUploadScene = new FileUploadScene(214, this);
        scenes.add(fileUploadScene);
        photoScene = new PhotoScene(216, this);
        scenes.add(photoScene);
        learningScene = new LearningScene(217, this);
        scenes.add(learningScene);
        cameraScene = new CameraScene(215, this);
        scenes.add(cameraScene);
        navigationScene = new NavigationScene(218, this);
        scenes.add(navigationScene);
        readingScene = new ReadingScene(207, this);
        scenes.add(readingScene);
        recordingScene = new RecordingScene(221, this);
        scenes.add(recordingScene);
        notificationScene = new NotificationScene(106, this);
        scenes.add(notificationScene);

        conferenceScene = new ConferenceScene( this);
        scenes.add(conferenceScene);

        OplusLog.i(TAG, "init scene list: " + Arrays.toString(scenes.stream().map(SceneBase::getSceneName).toArray()));
        // The index is built after every scene has been added, and loadConfig needs the file
        // scenes created above.
        registerEventIndex();
        loadConfig();
        scheduleRefresh();
    }

    private void reloadConfigInternal() {
        loadConfig();
    }

    private void scheduleInitialAppTypeLoad() {
        OplusLog.v(TAG, "firstGetAppType");
        sceneDetector.getEventHandler().post(() -> updateAppTypeInfo());
    }

    private void scheduleRefresh() {
        sceneDetector.getEventHandler().removeCallbacks(refreshTask);
        // Removing first leaves at most one pending refresh; 60 * 60 * 4 * 1000 is 14,400,000 ms,
        // which is four hours.
        sceneDetector.getEventHandler().postDelayed(refreshTask, 60 * 60 * 4 * 1000L);
    }

    public void dispatchEventToScenes(String fingerPrint, EventConfig config) {
        OplusLog.dLog(TAG, () -> buildFingerPrintMessage(fingerPrint));
        // Only these eight scenes answer a registration. The photo, learning, camera, navigation,
        // reading, recording, notification and conference scenes are not reported here.
        notifyEventIfSubscribed(videoCallScene, fingerPrint, config);
        notifyEventIfSubscribed(voiceCallScene, fingerPrint, config);
        notifyEventIfSubscribed(musicScene, fingerPrint, config);
        notifyEventIfSubscribed(videoScene, fingerPrint, config);
        notifyEventIfSubscribed(fileDownloadScene, fingerPrint, config);
        notifyEventIfSubscribed(fileUploadScene, fingerPrint, config);
        notifyEventIfSubscribed(holidayScene, fingerPrint, config);
        notifyEventIfSubscribed(gamingScene, fingerPrint, config);
    }

    public void forceCheckStatus() {
        OplusLog.i(TAG, "forceCheckStatus");
        for (SceneBase scene : scenes) {
            scene.refreshScene();
        }
    }

    public Context getContext() {
        return context;
    }

    public Handler getEventHandler() {
        return sceneDetector.getEventHandler();
    }

    public Looper getLooper() {
        return sceneDetector.getEventHandler().getLooper();
    }

    public synchronized Set<Event> getEvents() {
        Set<Event> res = new ArraySet<>();
        for (SceneBase sceneBase : scenes) {
            res.add(new Event(sceneBase.getEventId(), null));
        }
        // Adds id 220 on top of one event per scene in the list.
        res.add(new Event(220, null));
        return res;
    }

    public SceneEnvironment getSceneEnvironment() {
        return dispatcherPolicy.getEventRecorder();
    }

    public void init() {
        OplusLog.d(TAG, "init");
        initScenes();
        scheduleInitialAppTypeLoad();
    }

    public boolean isPrimaryActive() {
        // This and isSecondaryActive need init to have created the scenes first.
        return musicScene.isActive();
    }

    public boolean isSecondaryActive() {
        return videoCallScene.isActive();
    }

    public void onConfigChanged() {
        OplusLog.d(TAG, "onConfigChanged");
        reloadConfigInternal();
    }

    public void onEvent(SceneEvent event) {
        final int eventId = event.getEventId();
        // These two ids run their extra work on the calling thread and still go through the scene
        // routing below.
        switch (eventId) {
            case 1000003:
                updateAppTypeInfo();
                break;
            case 1010009:
                StatsReporter.getInstance(context).flushStatistics();
                break;
        }
        // Event 18 reaches its scenes 2000 ms later on the shared executor; every other id is
        // delivered at once on the caller's thread.
        if (eventId == 18) {
            Long delay = 2000L;
            ExecutorsHelper.getInstance().schedule(new NamedRunnable(TAG, 10) {
                @Override
                protected void execute() {
                    Set<SceneBase> scenes;
                    // The lock covers only the lookup, and the set is walked after the lock is
                    // released. An id with no subscribers gives null, and nothing is delivered.
                    synchronized (scenesByEvent) {
                        scenes = scenesByEvent.get(eventId);
                    }
                    if (scenes != null) {
                        for (SceneBase scene : scenes) {
                            scene.onEvent(event);
                        }
                    }
                }
            }, delay, TimeUnit.MILLISECONDS);
        } else {
            Set<SceneBase> scenes;
            synchronized (scenesByEvent) {
                scenes = scenesByEvent.get(eventId);
            }
            if (scenes != null) {
                for (SceneBase scene : scenes) {
                    scene.onEvent(event);
                }
            }
        }
    }

    public void reportEventResult(int eventId, int eventResult, int pid, String pkgName, Bundle bundle) {
        DeviceEventResult result = new DeviceEventResult(eventId, eventResult, pid, pkgName, bundle);
        // Results from here go straight to the detector, while registration answers go through the
        // dispatcher policy.
        sceneDetector.notifyEventResult(result);
    }

    private void registerEventIndex() {
        // Builds the reverse index. A scene with several ids appears in several sets, and each
        // HashSet keeps one entry per scene, so the order of delivery within one id is not fixed.
        synchronized (scenesByEvent) {
            for (SceneBase scene : scenes) {
                for (int eventId : scene.getEventIds()) {
                    Set<SceneBase> subscribers = scenesByEvent.get(eventId);
                    if (subscribers == null) {
                        subscribers = new HashSet<>();
                        scenesByEvent.put(eventId, subscribers);
                    }
                    subscribers.add(scene);
                }
            }
        }
    }

    public void postEvent(final String fingerPrint, final EventConfig eventConfig) {
        // Runs the registration answer on the detector's handler thread instead of the caller's
        // thread.
        sceneDetector.getEventHandler().post(() -> dispatchEventInternal(fingerPrint, eventConfig));
    }

}
