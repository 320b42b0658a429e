/*
 * Moves a recording scene through the states -1, 1, 3 and 4 on the worker looper. Foreground
 * reports (events 18 and 19) enter the scene. A later front transition of the same pid starts
 * traffic polling, and sustained upload speed marks the state as 4. Exits all funnel through
 * message 102, which resets the state and stops every traffic sync the scene started. Events only
 * post messages, so all field changes happen on the handler thread.
 */
package app.scene2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.oplus.elvivia.internal.api.app.ProcessManager;
import com.oplus.elvivia.internal.api.app.traffic.ProcessTrafficStats;
import com.oplus.elvivia.internal.api.work.NamedHandler;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import scene.SceneEvent;
import app.state.SceneHost;

public class RecordingScene extends SceneBase {
    private boolean isForeground;
    private boolean isFrontNow;
    /**
     * -1 means no scene, 1 means entered from a foreground report, 3 means polling traffic after
     * the front transition, and 4 means upload speed reached 200.
     */
    private int sceneState = -1;
    /**
     * Uids for which requestSyncTraffic was issued, so each is requested once and each is stopped
     * on exit.
     */
    private Set<Integer> syncedUids = new HashSet<>();
    private Handler handler = new NamedHandler("RecordingScene", SceneUtils.getWorkerLooper()) {
        @Override
        public void onHandleMessage(@NonNull Message message) {
            // Only 102 messages carry a String reason. The others have a null obj, which the cast
            // lets through.
            String reason = (String) message.obj;
            switch (message.what) {
                case 102:
                    if (RecordingScene.this.isActive()) {
                        Bundle bundle = SceneBase.buildBundle(2, reason);
                        // The state is reset before exiting so a later 104 or 105 finds no old
                        // state.
                        sceneState = -1;
                        RecordingScene.this.exitScene(bundle);
                        stopTrafficSync();
                        return;
                    }
                    return;
                case 103:
                    isForeground = message.arg1 == 1;
                    if (isForeground) {
                        int topPid = RecordingScene.this.getSceneEnvironment().getTopPid();
                        int topUid = RecordingScene.this.getSceneEnvironment().getTopUid();
                        String topPkg = RecordingScene.this.getSceneEnvironment().getTopPackage();
                        // Reads the top pid a second time and drops the report if the top process
                        // changed while the three values were read, so the fields don't mix two
                        // processes.
                        if (topPid != RecordingScene.this.getSceneEnvironment().getTopPid()) {
                            return;
                        }
                        RecordingScene.this.pid = topPid;
                        RecordingScene.this.uid = topUid;
                        RecordingScene.this.pkgName = topPkg;
                        // setSceneState also cancels any pending 102, so a new foreground report
                        // stops a scheduled exit.
                        setSceneState(1);
                        if (!RecordingScene.this.isActive()) {
                            Bundle enterBundle = RecordingScene.this.buildBundle(1, (String) null);
                            RecordingScene.this.enterScene(enterBundle);
                            return;
                        }
                        Bundle frontBundle = RecordingScene.this.buildBundle(4, "scene_process_front", 0, Integer.toString(1));
                        RecordingScene.this.updateScene(frontBundle);
                        return;
                    }
                    // A background report leaves the scene after 5000 ms unless another foreground
                    // report cancels it first.
                    sendEmptyMessageDelayed(102, 5000);
                    return;
                case 104:
                    if (RecordingScene.this.isActive()) {
                        // Holds the previous front value so a change can be spotted: wasFront
                        // false with isFrontNow true is a switch to front.
                        wasFront = isFrontNow;
                        isFrontNow = message.arg1 == 1;
                        if (sceneState == 1) {
                            // The state moves to 3 only when the last report was not foreground
                            // and the process just came to front. For example, isForeground false,
                            // wasFront false and isFrontNow true pass the test; any true
                            // foreground report blocks it.
                            if (!(isForeground || wasFront || !isFrontNow)) {
                                setSceneState(3);
                                Bundle stateBundle = RecordingScene.this.buildBundle(8, "scene_state_change", 0, Integer.toString(sceneState));
                                RecordingScene.this.updateScene(stateBundle);
                                // The first 106 starts pollTraffic, which then keeps posting 106
                                // for itself.
                                RecordingScene.this.handler.sendEmptyMessage(106);
                                return;
                            }
                            return;
                        } else if (sceneState == 3) {
                            // In state 3, a process state change posts 107, which exits after 5000
                            // ms. setSceneState does not cancel it, because it clears only 102.
                            RecordingScene.this.handler.sendEmptyMessageDelayed(107, 5000);
                            return;
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                case 105:
                    if (RecordingScene.this.isActive()) {
                        if (message.arg1 == 1) {
                            setSceneState(4);
                            Bundle activeBundle = RecordingScene.this.buildBundle(8, "scene_state_change", 0, Integer.toString(sceneState));
                            RecordingScene.this.updateScene(activeBundle);
                            return;
                        }
                        // arg1 0 comes from pollTraffic finding a slow sample, and it exits at
                        // once with a null reason.
                        sendEmptyMessage(102);
                        return;
                    }
                    return;
                case 106:
                    if (RecordingScene.this.isActive()) {
                        pollTraffic();
                        return;
                    }
                    return;
                case 107:
                    sendEmptyMessage(102);
                    return;
                default:
                    return;
            }
        }
    };
    /**
     * Written only in the 104 branch. It is declared here but used by the anonymous handler above.
     */
    private boolean wasFront;

    public RecordingScene(int sceneId, SceneHost host) {
        super(sceneId, host);
    }

    /**
     * Stops syncing for every uid in syncedUids, then empties the set so a later scene asks again.
     */
    private void stopTrafficSync() {
        for (Integer next : this.syncedUids) {
            ProcessManager.getInstance(getContext()).stopSyncTraffic(next);
        }
        this.syncedUids.clear();
    }

    private void onProcessStateChanged(boolean foregroundState, SceneEvent event) {
        int pid;
        Bundle bundle = event.getBundle();
        // Without a bundle pid is 0, which matches only a pid of 0.
        if (bundle != null) {
            int uid = bundle.getInt("uid");
            pid = getSceneEnvironment().getPidForUid(uid, foregroundState);
        } else {
            pid = 0;
        }
        // Only the stored scene pid counts. The pid is looked up for the uid in the requested
        // foreground state, so a uid whose process changed does not match.
        boolean matchesScenePid = pid == this.pid;
        if (matchesScenePid) {
            Message msg = this.handler.obtainMessage(104, foregroundState ? 1 : 0, 0);
            // The 1000 ms delay means 104 reads the front state one second after the event.
            this.handler.sendMessageDelayed(msg, 1000);
            return;
        }
    }

    private void setSceneState(int newState) {
        this.sceneState = newState;
        // Any state change cancels a pending 102 exit, including one from a background report or a
        // timeout.
        this.handler.removeMessages(102);
    }

    private void pollTraffic() {
        long delay = 1000;
        ProcessManager manager = ProcessManager.getInstance(getContext());
        // On the first poll for a uid, it only starts syncing and returns no verdict. If fewer
        // than 3 samples exist yet, the next poll waits 5000 ms instead of 1000 ms.
        if (!this.syncedUids.contains(Integer.valueOf(this.uid))) {
            manager.requestSyncTraffic(this.uid, 3);
            this.syncedUids.add(Integer.valueOf(this.uid));
            List<ProcessTrafficStats.TrafficTuple> tuples = manager.getTrafficTuples(this.uid);
            if (tuples != null && tuples.size() < 3) {
                delay = 5000;
            }
        } else if (this.sceneState == 4) {
            List<ProcessTrafficStats.TrafficTuple> recent3TrafficTuples = manager.getTrafficTuples(this.uid);
            if (recent3TrafficTuples != null) {
                int size = recent3TrafficTuples.size();
                if (size >= 3) {
                    // Keeps at most the newest 3 samples. With 5 samples the slice is [2, 5); with
                    // 2 samples both are checked.
                    recent3TrafficTuples = recent3TrafficTuples.subList(size - 3, size);
                }
                // one of the last samples below the threshold is enough to leave the scene
                boolean slowTupleFound = false;
                Iterator<ProcessTrafficStats.TrafficTuple> it = recent3TrafficTuples.iterator();
                while (it.hasNext()) {
                    // For example, last speeds 500, 150 and 300: 150 is below 200, so 105 with
                    // arg1 0 exits the scene. Returning here also ends the 106 loop.
                    if (it.next().getLastTxSpeedLong() < 200) {
                        slowTupleFound = true;
                        break;
                    }
                }
                if (slowTupleFound) {
                    Message msg = this.handler.obtainMessage(105, 0, 0);
                    this.handler.sendMessage(msg);
                    return;
                }
            }
        } else if (manager.getUidLastTxTrafficSpeed(this.uid) >= 200) {
            Message msg = this.handler.obtainMessage(105, 1, 0);
            this.handler.sendMessage(msg);
        }
        this.handler.sendEmptyMessageDelayed(106, delay);
    }

    @Override
    public void onEvent(SceneEvent event) {
        int id = event.getEventId();
        // 18 and 19 become foreground and background reports (103). 26 and 27 become front checks
        // (104). 21 and 22 arm or cancel exits by pid.
        if (id != 18) {
            if (id != 19) {
                if (id != 21) {
                    if (id != 22) {
                        if (id == 26) {
                            onProcessStateChanged(true, event);
                        } else if (id != 27) {
                            switch (id) {
                                case 1010011:
                                    if (isActive()) {
                                        // Identical string literals are the same interned object,
                                        // so removeMessages(102, "scene_timeout") matches only the
                                        // timeout exits, not ones with other reasons.
                                        Message msg = this.handler.obtainMessage(102, "scene_timeout");
                                        this.handler.sendMessageDelayed(msg, TIMEOUT_MS);
                                        return;
                                    }
                                    return;
                                case 1010012:
                                    if (isActive()) {
                                        this.handler.removeMessages(102, "scene_timeout");
                                        return;
                                    }
                                    return;
                                default:
                                    return;
                            }
                        } else {
                            onProcessStateChanged(false, event);
                        }
                    } else if (event.getPid() == this.pid) {
                        // Not gated on isActive; the 102 handler checks it.
                        this.handler.obtainMessage(102, "scene_process_die").sendToTarget();
                    }
                } else if (isActive()) {
                    if (event.getPid() == this.pid) {
                        // The scene pid reporting again cancels a timeout exit; any other pid arms
                        // one.
                        this.handler.removeMessages(102, "scene_timeout");
                    } else {
                        Message msg = this.handler.obtainMessage(102, "scene_timeout");
                        this.handler.sendMessageDelayed(msg, TIMEOUT_MS);
                    }
                }
            } else {
                this.handler.obtainMessage(103, 0, 0).sendToTarget();
            }
        } else {
            this.handler.obtainMessage(103, 1, 0).sendToTarget();
        }
    }

    @Override
    @NonNull
    public Set<Integer> getEventIds() {
        Set<Integer> eventIds = new HashSet<>();
        eventIds.add(18);
        eventIds.add(19);
        eventIds.add(21);
        eventIds.add(22);
        eventIds.add(26);
        eventIds.add(27);
        eventIds.add(1010011);
        eventIds.add(1010012);
        return eventIds;
    }

    @Override
    public String getSceneName() {
        return "RecordingScene";
    }
}
