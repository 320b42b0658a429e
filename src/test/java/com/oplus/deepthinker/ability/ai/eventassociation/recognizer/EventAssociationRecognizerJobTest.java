package com.oplus.deepthinker.ability.ai.eventassociation.recognizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.oplus.deepthinker.ability.ai.eventassociation.algorithm.RuleInfo;
import com.oplus.deepthinker.ability.ai.eventassociation.utils.EventAssociationUtils;
import com.oplus.deepthinker.eventhub.core.app.EventHubService;
import com.oplus.deepthinker.internal.api.eventfountain.IEventFountainContext;
import com.oplus.deepthinker.internal.api.eventfountain.OnFwEventListener;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.Event;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventCallback;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventHandleService;
import com.oplus.elvivia.ability.ai.eventassociation.data.CandidatesUnderCondition;
import com.oplus.elvivia.internal.api.datalink.skeleton.scheduler.SchedulerManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import entity.CandidatesWithOccurTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * On a domestic device the data link subscribes the activity-state association publisher (410);
 * once 300 s of uptime have passed, a bluetooth connection seen by EventMonitor makes
 * AppScenePredictor predict, and the recognizer pushes the 10007 result of business 410 through
 * AppRecommendSubscriberImpl to a client of the event hub.
 */
@RunWith(RobolectricTestRunner.class)
public class EventAssociationRecognizerJobTest {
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
    public void bluetoothChangePushesAppSceneResult() throws Exception {
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.oplus.customize.coreapp.configmanager.configprovider.AppFeatureProvider";
        Robolectric.buildContentProvider(DeviceFeatures.class).create(info);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        // The remote config turns the collectors on and enables the app-switch collector (event 3).
        app.getSharedPreferences("elvivia_rus_content", Context.MODE_PRIVATE).edit().putString("AtomArgs",
                "<AtomArgs><MainConfig><main_switch boolean=\"true\"/></MainConfig>"
                        + "<CollectorInfo><tag string=\"AppEventCollector\"/></CollectorInfo></AtomArgs>").commit();
        app.sendBroadcast(new Intent("oplus.intent.action.ROM_UPDATE_CONFIG_SUCCESS")
                .putStringArrayListExtra("ROM_UPDATE_CONFIG_LIST", new ArrayList<>(List.of("sys_elvivia_config_list"))));

        IEventHandleService hub = IEventHandleService.Stub.asInterface(
                Robolectric.buildService(EventHubService.class).create().get()
                        .onBind(new Intent("com.oplus.eventfountain.platform.EventFountainService")));
        await(() -> hub.isAvailableEvent(new Event(10007, null)));
        List<DeviceEventResult> pushed = new CopyOnWriteArrayList<>();
        EventCallback callback = new EventCallback() {
            @Override
            public void onEventStateChanged(DeviceEventResult result) {
                pushed.add(result);
            }
        };
        Bundle extra = new Bundle();
        extra.putIntegerArrayList("businessId", new ArrayList<>(List.of(410)));
        extra.putIntegerArrayList("appRecommendSubscriberList", new ArrayList<>(List.of(410)));
        assertEquals(1, hub.registerEventCallback("fp-association", callback,
                new EventConfig(Set.of(new Event(10007, extra)))));

        // Past the 300 s boot window and the data link's publisher sweep.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301));
        await(() -> SchedulerManager.getInstance().getPublisher(410) != null
                && SchedulerManager.getInstance().getPublisher(410).isEnabled());

        await(() -> {
            Intent connected = new Intent(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
                    .putExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, BluetoothAdapter.STATE_CONNECTED);
            app.sendBroadcast(connected);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
            return !pushed.isEmpty();
        });
        DeviceEventResult result = pushed.get(0);
        assertEquals(10007, result.getEventType());
        Bundle data = result.getExtraData();
        assertEquals(410, data.getInt("businessId"));
        // The bluetooth change is among the events behind the result; 3 is the feature's collector event.
        assertTrue(data.getIntegerArrayList("relatedEventsId").contains(6));
        assertEquals(3, data.getInt("resultTag"));
        // With no habit learned yet the scene result names business 410 and no candidates.
        assertEquals("{\"business_id\":410,\"candidate_list\":[]}", data.getString("eventAssociation"));
    }

    @Test
    public void subscribersWithConfigsGetTheirOwnTargets() {
        Map<String, String> pushed = new ConcurrentHashMap<>();
        EventAssociationRecognizer recognizer = new EventAssociationRecognizer(
                RuntimeEnvironment.getApplication(), new IEventFountainContext() {
                    @Override
                    public void registerFwEventListener(OnFwEventListener listener, ArrayList<Integer> ids) {
                    }

                    @Override
                    public void notifySubscriber(String fingerprint, DeviceEventResult result) {
                        pushed.put(fingerprint, result.getExtraData().getString("resultUnderConfig"));
                    }
                });
        CandidatesWithOccurTime apps = new CandidatesWithOccurTime("app");
        for (String app : List.of("maps", "music")) {
            Bundle extra = new Bundle();
            extra.putString("EventAssociationConfig", "{\"configs\":[{\"businessId\":410,\"targetList\":[\"" + app
                    + "\"],\"conditionConfigs\":[{\"conditionTypes\":[\"bluetooth\"],\"validDay\":7,\"minWeight\":1}]}]}");
            recognizer.addSubscriber("fp-" + app, new EventConfig(Set.of(new Event(10007, extra))));
            RuleInfo rule = new RuleInfo(List.<Object>of("bluetooth:connected", "app:" + app), 0.5f, 0, List.of());
            rule.addOccurTime(EventAssociationUtils.toMinuteIndex(System.currentTimeMillis()));
            apps.addRule(rule);
        }
        recognizer.notifySubscriber(410,
                List.of(new CandidatesUnderCondition(List.of("bluetooth:connected"), apps)), 3, new ArrayList<>());
        // Each subscriber gets the candidate of its own target list.
        assertTrue(String.valueOf(pushed.get("fp-maps")).contains("\"maps\""));
        assertTrue(String.valueOf(pushed.get("fp-music")).contains("\"music\""));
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
