/*
 * Keeps a snapshot of device and app state: the foreground process, the screen and interactive
 * flags, the camera user, audio recording and playback sessions, and ongoing notifications. All of
 * it is updated from scene events. onEvent routes each event by its numeric id to a private
 * handler, which reads the pid, uid or extras and writes the matching fields, mostly under this
 * object's monitor. The query methods read these fields back. Pid, uid and package lookups go
 * through ProcessManager, either by direct query when osRead is true or through its process-info
 * object otherwise. The interactive flag comes from PowerManager at construction and in
 * checkStatus, and is then set directly by two event ids.
 */
package app.state;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Process;
import android.text.TextUtils;
import android.util.ArraySet;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import scene.SceneEvent;
import app.scene2.AudioProcess;
import app.scene2.ProcessRecord;
import com.oplus.deepthinker.ability.ai.appscene.DispatcherPolicy;
import com.oplus.elvivia.internal.api.app.ProcessManager;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * System state implementation
 */
public class SystemStateImpl implements SceneEnvironment {

    private static final String TAG = "SystemState";

    /**
     * Ongoing notification ids per package name, filled and drained by handleNotification. A
     * package whose set becomes empty stays as a key, so hasNotification checks emptiness rather
     * than presence.
     */
    private Map<String, Set<Integer>> notificationIds = new HashMap<>();

    private Context context;

    /**
     * Active playback sessions keyed by pid. An entry is added when a playback event reports state
     * 1 and removed on any other state. getAudioOutUids and getProcessRecords read it under the
     * monitor.
     */
    private final SparseArray<AudioProcess> audioOutSessions = new SparseArray<>(3);
    /**
     * Holds the foreground name with any ":" suffix already removed by handleProcessFront. The
     * empty default keeps contains and equals calls on it from meeting null.
     */
    private String topProcessName = "";
    private int topPid = -1;
    private int topUid = -1;
    private boolean interactive;
    private boolean screenOn;
    private boolean powerConnected;
    /**
     * The last started playback. These fields are overwritten on each start and are not cleared
     * when that session stops, unlike audioOutActive.
     */
    private int audioOutPid = -1;
    private int audioOutUid = -1;
    private boolean audioOutActive;
    private String audioOutPackage;
    private int audioOutStreamType;

    /**
     * Recording state, set together on a record start and reset together to -1, null and false on
     * a matching stop.
     */
    private int audioInPid = -1;
    private String audioInPackage = null;
    private int audioInUid = -1;
    private boolean audioInActive;
    /**
     * cameraPid is resolved from cameraUid at start time through ProcessManager.getPidByUid.
     */
    private int cameraUid = -1;
    private int cameraPid = -1;
    private boolean cameraActive;
    private ProcessManager processManager;

    public SystemStateImpl(Context context) {
        this.context = context;
        this.processManager = ProcessManager.getInstance(context);
        // Seeds the interactive flag so isInteractive has a value before the first interactive
        // event arrives. If the service is unavailable the flag stays false.
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            setInteractive(pm.isInteractive());
        }
    }

    /**
     * Handle camera start event.
     *
     * @param event SceneEvent
     */
    private void handleCameraStart(SceneEvent event) {
        // The uid is read from the event's pid field. Only when that is zero or negative does it
        // fall back to the "uid" int in the bundle, which yields 0 when the key is absent.
        int uid = event.getPid();
        if (uid <= 0) {
            BaseBundle extra = event.getBundle();
            if (null != extra) {
                uid = extra.getInt("uid");
            }
        }

        OplusLog.d(TAG, "noteCameraStart,uid=" + uid);

        // Events for the system uid are dropped, so the camera state never records it.
        if (uid != Process.SYSTEM_UID) {
            synchronized (this) {
                this.cameraUid = uid;
                this.cameraPid = processManager.getPidByUid(uid);
                this.cameraActive = true;
            }
        }
    }

    /**
     * Handle camera stop event.
     *
     * @param event SceneEvent
     */
    private void handleCameraStop(SceneEvent event) {
        int uid = event.getPid();
        if (uid <= 0) {
            BaseBundle extra = event.getBundle();
            if (null != extra) {
                uid = extra.getInt("uid");
            }
        }

        OplusLog.d(TAG, "noteCameraStop,uid=" + uid);
        if (uid != Process.SYSTEM_UID) {
            synchronized (this) {
                // cameraPid is written on start and cleared here together with the recorded uid.
                // Only a stop from the uid recorded at start clears the active state. A stop from
                // any other uid leaves it as it was.
                if (this.cameraUid == uid) {
                    this.cameraUid = -1;
                    this.cameraPid = -1;
                    this.cameraActive = false;
                }
            }
        }
    }

    /**
     * Handle notification event.
     *
     * @param event SceneEvent
     */
    private void handleNotification(SceneEvent event) {
        BaseBundle bundle = event.getBundle();
        if (null == bundle) {
            return;
        }

        // Only ongoing notifications are tracked, and the long id is narrowed to int. event_type 0
        // removes the id, 1 adds it, and any other value is ignored. Example: posting id 7 for
        // "pkg.a" and then removing it leaves an empty set, so hasNotification("pkg.a") returns
        // false.
        boolean ongoing = bundle.getBoolean("isOngoing", false);
        if (ongoing) {
            int id = (int) bundle.getLong("notificationId", 0);
            int eventType = bundle.getInt("event_type");
            String packageName = event.getPackageName();

            if (eventType == 0) {
                Set<Integer> notifications = notificationIds.get(packageName);
                if (null != notifications) {
                    // Removing from an unknown package, or removing an id not in the set, changes
                    // nothing.
                    notifications.remove(id);
                }
                if (OplusLog.INSTANCE.isDebugging()) {
                    OplusLog.d(TAG, "notification removed: "
                            + packageName + " : " + id + ", " + notifications);
                }
            } else {
                if (eventType == 1) {
                    Set<Integer> notifications = notificationIds.get(packageName);
                    if (null == notifications) {
                        // Adding an id that is already present leaves the set unchanged, so a
                        // repeated post counts once.
                        notifications = new ArraySet<>();
                        notificationIds.put(packageName, notifications);
                    }
                    notifications.add(id);

                    if (OplusLog.INSTANCE.isDebugging()) {
                        OplusLog.d(TAG, "notification posted: "
                                + packageName + " : " + id + ", " + notifications);
                    }
                }
            }
        }
    }

    private void handlePackageEvent(SceneEvent event) {
        Intent data = event.getIntent();
        if (data == null) {
            return;
        }

        Uri pkgDataUri = data.getData();

        if (null != pkgDataUri) {
            TextUtils.isEmpty(pkgDataUri.getSchemeSpecificPart());
        }
    }

    /**
     * Handle screen on/off event.
     *
     * @param event SceneEvent
     */
    private void handleScreenState(SceneEvent event) {
        Object data = event.getData();
        if (null != data) {
            // The data must be an Integer for this cast. 1 marks the screen on, any other number
            // marks it off, and null data leaves screenOn as it was.
            int screenState = (int) data;
            if (screenState == 1) {
                screenOn = true;
            } else {
                screenOn = false;
            }
        }
    }

    /**
     * Handle process front event.
     *
     * @param event SceneEvent
     */
    private void handleProcessFront(SceneEvent event) {
        if (OplusLog.INSTANCE.isDebugging()) {
            OplusLog.d(TAG, "noteProcessFront start." + event);
        }
        int pid = event.getPid();
        String processName = event.getPackageName();
        if (processName != null) {
            synchronized (this) {
                topPid = pid;
                // The uid is looked up again on every front event, even when the name is
                // unchanged, so topUid follows topPid.
                topUid = ProcessManager.getInstance(context).getUidByPid(topPid);
                // The name is rewritten only when it differs from the stored one. A process
                // sub-name such as "pkg.a:remote" is cut at the first ":" to "pkg.a", so
                // getTopPackage reports the part before it.
                if (!processName.equals(topProcessName)) {
                    topProcessName = processName;

                    if (processName.contains(":")) {
                        String[] s = topProcessName.split(":");
                        topProcessName = s[0];
                    }
                }
            }
        }
    }

    private void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    @Override
    public boolean isInteractive() {
        return interactive;
    }

    /**
     * Entry method of the class.
     * This method handle the event received from event source and
     * convert event to specific task.
     *
     * @param event scene event.
     */
    @Override
    public void onEvent(SceneEvent event) {
        // Each listed id maps to one handler, and unlisted ids are ignored. 1010011 and 1010012
        // set the interactive flag to false and true directly, without asking PowerManager.
        switch (event.getEventId()) {
            case 1010011:
                setInteractive(false);
                break;
            case 1010012:
                setInteractive(true);
                break;
            case 1000000:
                handleScreenState(event);
                break;
            case 21:
                handleProcessFront(event);
                break;
            case 36:
                handleNotification(event);
                break;
            case 18:
                handleCameraStart(event);
                break;
            case 19:
                handleCameraStop(event);
                break;
            case 1010001:
                handleAudioInStart(event);
                break;
            case 1010002:
                handleAudioInStop(event);
                break;
            case 1010003:
                handleAudioOutChange(event);
                break;
            case 1000001:
                handleDeviceState(event);
                break;
            case 1010000:
                handlePackageEvent(event);
                break;
            default:
                break;
        }
    }

    @Override
    public synchronized Set<Integer> getActiveAudioUids() {
        // The policy returns active audio pids as one ":"-separated string. For "120:345:" the
        // loop parses 120 and 345, skips the empty piece, and maps each pid to a uid through the
        // process-info path. A non-numeric piece makes Integer.parseInt throw
        // NumberFormatException out of this method.
        String audioPids  = DispatcherPolicy.getActiveAudioPid(context);

        Set<Integer> uids = new ArraySet<>();
        if (audioPids != null) {
            String[] pidList = audioPids.split(":");
            for (String pid: pidList) {
                if (!TextUtils.isEmpty(pid)) {
                    int uid = getUidForPid(Integer.parseInt(pid), false);
                    uids.add(uid);
                }
            }
        }

        return uids;
    }

    @Override
    public boolean hasNotification(String processName) {
        // The map is keyed by the package name of notification events, so the argument matches
        // only when it equals that name exactly.
        Set<Integer> notifications = notificationIds.get(processName);
        return notifications != null && !notifications.isEmpty();
    }

    @Override
    public int getTopPid() {
        return topPid;
    }

    @Override
    public String getTopProcessName() {
        String topProcess = topProcessName;
        if (topProcess.contains(":")) {
            topProcess = topProcess.substring(0, topProcess.indexOf(":") + 1);
        }
        return topProcess;
    }

    @Override
    @NonNull
    public synchronized Set<Integer> getAudioOutUids() {
        // Sessions with a uid of zero or below are left out, and several pids of one uid collapse
        // into one entry.
        Set<Integer> uids = new HashSet<>(3);

        for (int i = 0; i < audioOutSessions.size(); i++) {
            AudioProcess ap = audioOutSessions.valueAt(i);
            int uid = ap.getUid();
            if (uid > 0) {
                uids.add(uid);
            }
        }
        return uids;
    }

    @Override
    public String getTopPackage() {
        return topProcessName;
    }

    @Override
    public int getUidForPid(int pid, boolean osRead) {
        // With osRead true this asks ProcessManager's direct by-pid lookup. With false it reads
        // the uid from the process-info object returned for the pid. The same split applies to the
        // other pid and uid lookup methods below.
        if (osRead) {
            return processManager.getUidByPid(pid);
        } else {
            return processManager.getProcessInfoByPid(pid).getUid();
        }
    }

    @Override
    public synchronized int getCameraPid() {
        return cameraPid;
    }

    @Override
    public String getPkgForPid(int pid, boolean osRead) {
        if (osRead) {
            return processManager.getPkgByPid(pid);
        } else {
            return processManager.getProcessInfoByPid(pid).getPkg();
        }
    }

    public boolean isInteractive2Placeholder() {
        return interactive;
    }

    private void handleAudioInStart(SceneEvent event) {
        // A missing intent, bundle or key gives -1.
        int pid = getIntExtra(event, "android.media.EXTRA_RECORD_ACTION_PID", -1);
        synchronized (this) {
            audioInPid = pid;
            // Uid and package are resolved once at start through the direct lookup path and kept
            // until the matching stop.
            audioInUid = getUidForPid(pid, true);
            audioInPackage = getPkgForPid(pid, true);
            audioInActive = true;
        }
    }

    private void handleAudioInStop(SceneEvent event) {
        int pid = getIntExtra(event, "android.media.EXTRA_RECORD_ACTION_PID", -1);
        synchronized (this) {
            // A stop from another pid than the recording one leaves the state as it is.
            if (pid == audioInPid || pid == -1) {
                // A stop whose pid extra is missing reads -1 and also clears the recording,
                // whatever pid started it.
                audioInPid = -1;
                audioInUid = -1;
                audioInPackage = null;
                audioInActive = false;
            }
        }
    }

    /**
     * A started playback adds its pid to the audio sessions; any other state removes it.
     */
    private void handleAudioOutChange(SceneEvent event) {
        int pid = getIntExtra(event, "android.media.EXTRA_PLAYBACK_PID", -1);
        int state = getIntExtra(event, "android.media.EXTRA_PLAYBACK_STATE", 0);
        int streamType = getIntExtra(event, "android.media.EXTRA_PLAYBACK_STREAM_TYPE", 0);
        // Events without a positive pid are dropped before any state changes.
        if (pid <= 0) {
            return;
        }
        synchronized (this) {
            // Example: pid 1200 with state 1 adds a session and becomes the last started playback.
            // A later event for 1200 with state 2 removes it, and audioOutActive turns false only
            // if no other pid is still playing.
            if (state == 1) {
                int uid = getUidForPid(pid, true);
                String pkg = getPkgForPid(pid, true);
                // put replaces any earlier entry for the same pid, so a restart updates the uid,
                // package and stream type stored for it.
                audioOutSessions.put(pid, new AudioProcess(pid, uid, pkg, streamType));
                audioOutPid = pid;
                audioOutUid = uid;
                audioOutPackage = pkg;
                audioOutStreamType = streamType;
                audioOutActive = true;
            } else {
                audioOutSessions.remove(pid);
                audioOutActive = audioOutSessions.size() > 0;
            }
        }
    }

    private void handleDeviceState(SceneEvent event) {
        OplusLog.d(TAG, "device state: " + event.getData());
    }

    private static int getIntExtra(SceneEvent event, String key, int defaultValue) {
        // The intent takes precedence. When one is present, its extra or the default is returned,
        // and the bundle is read only when there is no intent.
        Intent intent = event.getIntent();
        if (intent != null) {
            return intent.getIntExtra(key, defaultValue);
        }
        Bundle bundle = event.getBundle();
        return bundle == null ? defaultValue : bundle.getInt(key, defaultValue);
    }

    @Override
    public void checkStatus() {
        // Refreshes the interactive flag from PowerManager, overriding whatever the last
        // interactive event set.
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            setInteractive(pm.isInteractive());
        }
    }

    @Override
    public void onConfigChanged() {
        OplusLog.d(TAG, "onConfigChanged");
    }

    @Override
    public boolean isScreenOn() {
        return screenOn;
    }

    @Override
    public int getTopUid() {
        return topUid;
    }

    @Override
    public boolean isForegroundPackage(String packageName) {
        // Compares against the stripped foreground name, so a null argument or a name containing
        // ":" never matches.
        return packageName != null && packageName.equals(getTopPackage());
    }

    @Override
    public synchronized SparseArray<ProcessRecord> getProcessRecords() {
        // Returns a new array over the same AudioProcess objects, so callers can iterate it
        // without holding this object's lock while sessions keep changing.
        SparseArray<ProcessRecord> records = new SparseArray<>(audioOutSessions.size());
        for (int i = 0; i < audioOutSessions.size(); i++) {
            records.put(audioOutSessions.keyAt(i), audioOutSessions.valueAt(i));
        }
        return records;
    }

    @Override
    public synchronized int getCameraUid() {
        return cameraUid;
    }

    @Override
    public synchronized int getAudioState() {
        // Reports the recording pid while recording is active and -1 otherwise.
        return audioInActive ? audioInPid : -1;
    }

    @Override
    public int getPidForUid(int uid, boolean osRead) {
        if (osRead) {
            return processManager.getPidByUid(uid);
        } else {
            return processManager.getProcessInfoByUid(uid).getPid();
        }
    }

    @Override
    public String getPkgForUid(int uid, boolean osRead) {
        if (osRead) {
            return processManager.getPkgByUid(uid);
        } else {
            return processManager.getProcessInfoByUid(uid).getPkg();
        }
    }

    @Override
    public String describeWindow(int pid, boolean osRead) {
        // Resolves the uid and package through the chosen lookup path, then appends the current
        // foreground name and screen flag as they stand, read without the monitor.
        return "pid=" + pid + ", uid=" + getUidForPid(pid, osRead) + ", pkg=" + getPkgForPid(pid, osRead)
                + ", top=" + topProcessName + ", screenOn=" + screenOn;
    }
}
