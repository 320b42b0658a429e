package com.oplus.deepthinker.ability.ai.awareness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import com.oplus.deepthinker.eventhub.core.app.EventHubService;
import com.oplus.deepthinker.internal.api.oplus.IOplusElviViaManager;
import com.oplus.deepthinker.platform.server.ElviViaBridgeServer;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.Event;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventCallback;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventHandleService;
import com.oplus.deepthinker.sdk.app.awareness.AwarenessFenceClient;
import com.oplus.deepthinker.sdk.app.awareness.AwarenessFenceClientFactory;
import com.oplus.deepthinker.sdk.app.awareness.capability.AwarenessEventQueryListener;
import com.oplus.deepthinker.sdk.app.awareness.capability.CapabilityEvent;
import com.oplus.deepthinker.sdk.app.awareness.capability.CapabilityEventCategory;
import com.oplus.deepthinker.sdk.app.awareness.capability.impl.ActivityRecognizeEvent;
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFence;
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceCallBack;
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceQueryListener;
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceState;
import com.oplus.deepthinker.sdk.app.awareness.fence.FenceResult;
import com.oplus.deepthinker.sdk.app.awareness.fence.impl.ActivityRecognizeFence;
import com.oplus.deepthinker.sdk.common.tasks.Task;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * Awareness (10009): a client registers a walking fence through the awareness client; the fence
 * subscribes the motion capability, which takes its input from the activity-recognition sensor.
 * A reading of walking gives the fence's enter state, a reading of still its exit state. A second
 * fence, once removed, no longer answers queries or fires; a subscriber of the motion capability
 * (10008) receives each reading, and a query of it answers the latest one.
 */
@RunWith(RobolectricTestRunner.class)
public class AwarenessFenceJobTest {

    /** The device's OEM app-feature provider, answering the domestic-version feature. */
    public static class DeviceFeatures extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"parameters"});
            if (args != null && "com.oplusos.elvivia.cn.enable".equals(args[0])) {
                cursor.addRow(new Object[]{"true"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void walkingReadingsGiveFenceEnterThenExit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.oplus.customize.coreapp.configmanager.configprovider.AppFeatureProvider";
        Robolectric.buildContentProvider(DeviceFeatures.class).create(info);
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_DEVICE_PRIVATE_BASE);
        shadowOf(sensor).setName("oplus_activity_recognition");
        ShadowSensorManager sensors = shadowOf(app.getSystemService(SensorManager.class));
        sensors.addSensor(sensor);

        // The system binds the platform's services for in-process clients.
        IBinder hubBinder = Robolectric.buildService(EventHubService.class).create().get()
                .onBind(new Intent("com.oplus.eventfountain.platform.EventFountainService"));
        IBinder bridgeBinder = Robolectric.buildService(ElviViaBridgeServer.class).create().get()
                .onBind(new Intent());
        ShadowApplication system = shadowOf(app);
        for (Class<?> service : new Class<?>[]{EventHubService.class, ElviViaBridgeServer.class}) {
            ComponentName name = new ComponentName(app, service);
            system.setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(name), name,
                    service == EventHubService.class ? hubBinder : bridgeBinder);
        }
        system.setBindServiceCallsOnServiceConnectedDirectly(true);
        IEventHandleService hub = IEventHandleService.Stub.asInterface(hubBinder);
        await(() -> hub.isAvailableEvent(new Event(10009, null)) && hub.isAvailableEvent(new Event(301, null)));

        List<AwarenessFenceState> states = new CopyOnWriteArrayList<>();
        Bundle walking = new Bundle();
        walking.putInt("activity_mode", 301);
        walking.putInt("activity_status", ActivityRecognizeFence.StatusType.ENTER.getValue());
        AwarenessFenceClient client = AwarenessFenceClientFactory.create(app, IOplusElviViaManager.getInstance(app));
        AwarenessFence walkingFence = new AwarenessFence("activity_recognize_fence", "walking", walking);
        Task<FenceResult> added = client.addFence(walkingFence, new AwarenessFenceCallBack() {
            @Override
            public void onFenceStateChanged(AwarenessFenceState fenceState) {
                states.add(fenceState);
            }
        });
        List<AwarenessFenceState> exitStates = new CopyOnWriteArrayList<>();
        Bundle walkingExit = new Bundle(walking);
        walkingExit.putInt("activity_status", ActivityRecognizeFence.StatusType.EXIT.getValue());
        AwarenessFence exitFence = new AwarenessFence("activity_recognize_fence", "walking_exit", walkingExit);
        AwarenessFenceCallBack exitCallback = new AwarenessFenceCallBack() {
            @Override
            public void onFenceStateChanged(AwarenessFenceState fenceState) {
                exitStates.add(fenceState);
            }
        };
        Task<FenceResult> addedExit = client.addFence(exitFence, exitCallback);
        await(() -> done(added) && done(addedExit));
        assertTrue(added.getErrorCode() + " " + added.getException(), added.isSuccessful());
        assertTrue(addedExit.getErrorCode() + " " + addedExit.getException(), addedExit.isSuccessful());

        List<CapabilityEvent<?>> motions = new CopyOnWriteArrayList<>();
        Bundle motion = new Bundle();
        motion.putParcelable("awareness_capability", new CapabilityEventCategory(10030001));
        EventCallback motionCallback = new EventCallback() {
            @Override
            public void onEventStateChanged(DeviceEventResult result) {
                motions.add(result.getExtraData().getParcelable("capability_event"));
            }
        };
        assertEquals(1, IOplusElviViaManager.getInstance(app).registerEventCallback(motionCallback,
                new EventConfig(Set.of(new Event(10008, motion)))));

        // values[3] is the activity the sensor reports: 8 walking, 0 still.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{0, 0, 0, 8, 0}).build());
        await(() -> states.size() >= 1 && exitStates.size() >= 1 && motions.size() >= 1);
        assertEquals(10030001, motions.get(0).size());
        assertEquals(301, ((ActivityRecognizeEvent) motions.get(0).get()).getActivityMode());
        // A query of the motion capability answers with its latest reading, under its own id.
        List<Integer> queried = new CopyOnWriteArrayList<>();
        IOplusElviViaManager.getInstance(app).queryEvent(new Event(10008, motion), new AwarenessEventQueryListener() {
            @Override
            public void onQueryEventSuccess(CapabilityEvent<?> capabilityEvent) {
                queried.add(capabilityEvent.size());
            }

            @Override
            public void onQueryEventFailure(int errorCode) {
                queried.add(errorCode);
            }
        });
        await(() -> queried.size() >= 1);
        assertEquals(List.of(10030001), queried);

        Task<FenceResult> removed = client.removeFence(exitCallback);
        await(() -> done(removed));
        assertTrue(removed.getErrorCode() + " " + removed.getException(), removed.isSuccessful());
        List<Integer> answers = new CopyOnWriteArrayList<>();
        AwarenessFenceQueryListener query = new AwarenessFenceQueryListener() {
            @Override
            public void onQueryFenceSuccess(AwarenessFenceState fenceState) {
                answers.add(1);
            }

            @Override
            public void onQueryFenceFailure(int errorCode) {
                answers.add(errorCode);
            }
        };
        client.queryFence(exitFence, query);
        client.queryFence(walkingFence, query);
        await(() -> answers.size() >= 2);
        assertTrue(answers.toString(), answers.containsAll(List.of(5006, 1)));

        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{0, 0, 0, 0, 0}).build());
        await(() -> states.size() >= 2 && motions.size() >= 2);

        assertEquals(1, exitStates.size());
        assertEquals(2, states.size());
        assertEquals("activity_recognize_fence:walking", states.get(0).getFenceKey());
        assertEquals(0, states.get(0).getCurrentState());
        assertEquals(1, states.get(1).getCurrentState());
        assertEquals(0, states.get(1).getLastState());

        // One callback holding both the motion capability and a fence: unregistering it removes
        // the fence as well.
        assertEquals(1, IOplusElviViaManager.getInstance(app).unregisterEventCallback(motionCallback));
        AwarenessFence bothFence = new AwarenessFence("activity_recognize_fence", "walking_both", walking);
        Bundle fenceExtra = new Bundle();
        fenceExtra.putParcelable("awareness_fence", bothFence);
        EventCallback both = new EventCallback() {
            @Override
            public void onEventStateChanged(DeviceEventResult result) {
            }
        };
        assertEquals(1, IOplusElviViaManager.getInstance(app).registerEventCallback(both,
                new EventConfig(Set.of(new Event(10008, motion), new Event(10009, fenceExtra)))));
        assertEquals(1, IOplusElviViaManager.getInstance(app).unregisterEventCallback(both));
        answers.clear();
        client.queryFence(bothFence, query);
        await(() -> answers.size() >= 1);
        assertEquals(List.of(5006), answers);
    }

    interface Check {
        boolean ok() throws Exception;
    }

    static boolean done(Task<?> task) {
        return task.isSuccessful() || task.hasError() || task.hasException();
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
