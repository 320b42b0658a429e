package com.oplus.deepthinker.ability.ai.appscene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import com.oplus.deepthinker.eventhub.core.app.EventHubService;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.Event;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventCallback;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventHandleService;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.TriggerEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The hub loads the app-scene recognizer; a client subscribes to the camera scene (215), and the
 * framework's camera start (18) and stop (19) hooks give scene enter (0) and exit (1).
 */
@RunWith(RobolectricTestRunner.class)
public class AppSceneJobTest {

    @Test
    public void cameraHooksGiveCameraSceneEnterAndExit() throws Exception {
        EventHubService service = Robolectric.buildService(EventHubService.class).create().get();
        IEventHandleService hub = IEventHandleService.Stub.asInterface(
                service.onBind(new Intent("com.oplus.eventfountain.platform.EventFountainService")));
        await(() -> hub.isAvailableEvent(new Event(215, null)));

        List<DeviceEventResult> got = new CopyOnWriteArrayList<>();
        EventCallback callback = new EventCallback() {
            @Override
            public void onEventStateChanged(DeviceEventResult result) {
                if (result.getEventType() == 215) {
                    got.add(result);
                }
            }
        };
        assertEquals(1, hub.registerEventCallback("fp-scene", callback,
                new EventConfig(Collections.singleton(new Event(215, new Bundle())))));

        Bundle camera = new Bundle();
        camera.putInt("uid", 10123);
        hub.triggerHookEvent(new TriggerEvent(18, 0, "com.example.camera", camera));
        await(() -> got.stream().anyMatch(r -> r.getEventStateType() == 0));
        hub.triggerHookEvent(new TriggerEvent(19, 0, "com.example.camera", camera));
        await(() -> got.stream().anyMatch(r -> r.getEventStateType() == 1));

        List<Integer> states = new ArrayList<>();
        for (DeviceEventResult result : got) {
            states.add(result.getEventStateType());
        }
        assertTrue(states.toString(), states.indexOf(0) < states.lastIndexOf(1));
    }

    /**
     * The game reports sub-scene 1 (enter), its process dies (exit), and after a restart it
     * reports sub-scene 1 again, which enters the gaming scene (211) again.
     */
    @Test
    public void gameSubSceneEntersAgainAfterExit() throws Exception {
        EventHubService service = Robolectric.buildService(EventHubService.class).create().get();
        IEventHandleService hub = IEventHandleService.Stub.asInterface(
                service.onBind(new Intent("com.oplus.eventfountain.platform.EventFountainService")));
        await(() -> hub.isAvailableEvent(new Event(211, null)));

        List<DeviceEventResult> got = new CopyOnWriteArrayList<>();
        EventCallback callback = new EventCallback() {
            @Override
            public void onEventStateChanged(DeviceEventResult result) {
                if (result.getEventType() == 211) {
                    got.add(result);
                }
            }
        };
        assertEquals(1, hub.registerEventCallback("fp-game", callback,
                new EventConfig(Collections.singleton(new Event(211, new Bundle())))));

        Bundle subScene = new Bundle();
        subScene.putString("scene_id", "1");
        hub.triggerHookEvent(new TriggerEvent(37, 0, "com.example.game", subScene));
        await(() -> got.stream().filter(r -> r.getEventStateType() == 0).count() == 1);
        // The scene's process (the top pid, none known here) dies.
        hub.triggerHookEvent(new TriggerEvent(22, -1, "com.example.game", new Bundle()));
        await(() -> got.stream().anyMatch(r -> r.getEventStateType() == 1));
        hub.triggerHookEvent(new TriggerEvent(37, 0, "com.example.game", subScene));
        await(() -> got.stream().filter(r -> r.getEventStateType() == 0).count() == 2);
    }

    /**
     * The five-minute status check comes due once while the screen is off; after the screen is
     * on again the next one still runs and reads the interactive state.
     */
    @Test
    public void statusCheckRunsAgainAfterScreenOffAndOn() {
        PowerManager pm = RuntimeEnvironment.getApplication().getSystemService(PowerManager.class);
        shadowOf(pm).setIsInteractive(false);
        DispatcherPolicy policy = new DispatcherPolicy(RuntimeEnvironment.getApplication(), null,
                new Handler(Looper.getMainLooper()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        shadowOf(pm).setIsInteractive(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertTrue(policy.getEventRecorder().isInteractive());
    }

    interface Check {
        boolean ok() throws Exception;
    }

    static void await(Check check) throws Exception {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!check.ok()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }
}
