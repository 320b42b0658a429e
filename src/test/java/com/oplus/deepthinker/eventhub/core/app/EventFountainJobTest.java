package com.oplus.deepthinker.eventhub.core.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.oplus.deepthinker.internal.api.eventbus.EventManager;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.Event;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventCallback;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventHandleService;
import com.oplus.elvivia.ElviViaApplication;
import com.oplus.elvivia.internal.api.module.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The start loads module "basic.eventfountain" (EventFountainApp binds EventHubService); the hub
 * loads its recognizers, takes a registration for the awareness fence event 10009 and hands the
 * subscriber an event of that type.
 */
@RunWith(RobolectricTestRunner.class)
public class EventFountainJobTest {

    @Test
    public void startLoadsTheHubAndARegistrationGetsItsEvent() throws Exception {
        ElviViaApplication app = (ElviViaApplication) RuntimeEnvironment.getApplication();
        Field loaded = ModuleManager.class.getDeclaredField("loadedApplications");
        loaded.setAccessible(true);
        await(() -> ((Map<?, ?>) loaded.get(app.getModuleManager())).containsKey("basic.eventfountain"));

        EventHubService service = Robolectric.buildService(EventHubService.class).create().get();
        IEventHandleService hub = IEventHandleService.Stub.asInterface(
                service.onBind(new Intent("com.oplus.eventfountain.platform.EventFountainService")));
        Event fenceEvent = new Event(10009, new Bundle());
        await(() -> hub.isAvailableEvent(fenceEvent));

        List<DeviceEventResult> got = new CopyOnWriteArrayList<>();
        EventCallback callback = new EventCallback() {
            @Override
            public void onEventStateChanged(DeviceEventResult result) {
                got.add(result);
            }
        };
        hub.registerEventCallback("fp-test", callback, new EventConfig(Collections.singleton(fenceEvent)));
        EventManager.postEvent(new DeviceEventResult(10009, 0, 0, "com.example", new Bundle()));
        await(() -> !got.isEmpty());
        assertEquals(10009, got.get(0).getEventType());
        assertEquals(1, hub.unregisterEventCallback("fp-test"));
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
