package com.oplus.deepthinker.ability.ai.intentdecision.recognizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

import com.oplus.deepthinker.ability.ai.intentdecision.manager.IntentDecisionManager;
import com.oplus.deepthinker.eventhub.core.app.EventHubService;
import com.oplus.deepthinker.platform.server.ElviViaBridgeServer;
import com.oplus.deepthinker.platform.server.IElviViaBridge;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.Event;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventCallback;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventHandleService;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventQueryListener;
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.AppResult;
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.IntentResult;
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.ServiceResult;
import com.oplus.elvivia.datum.AppSwitchProto;
import com.oplus.elvivia.datum.EventPacket;
import com.oplus.elvivia.datum.PackageInfo;
import com.oplus.elvivia.internal.api.data.TunnelProducer;
import com.oplus.elvivia.internal.api.data.TunnelUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * On a domestic device the event hub loads IntentDecisionRecognizer; a client subscribes to
 * intents (10014), services (10015) and apps (10016), a prediction round started by a tunnel event
 * pushes the intent and service results, and a query of 10016 answers the app result. The bridge's
 * queryAwarenessApp answers through IntentDecisionImpl and the delegate named in
 * sdk/impl/binderpool_10 (its fallback answers null).
 */
@RunWith(RobolectricTestRunner.class)
public class IntentDecisionRecognizerJobTest {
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
    public void predictionRoundReachesSubscriberAndBridgeAnswers() throws Exception {
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.oplus.customize.coreapp.configmanager.configprovider.AppFeatureProvider";
        Robolectric.buildContentProvider(DeviceFeatures.class).create(info);
        // The platform module's train managers init the intent decision manager at start.
        await(() -> IntentDecisionManager.Companion.getInstance().isInitialized());

        IEventHandleService hub = IEventHandleService.Stub.asInterface(
                Robolectric.buildService(EventHubService.class).create().get()
                        .onBind(new Intent("com.oplus.eventfountain.platform.EventFountainService")));
        await(() -> hub.isAvailableEvent(new Event(10016, null)));
        Map<String, Bundle> got = new ConcurrentHashMap<>();
        EventCallback callback = new EventCallback() {
            @Override
            public void onEventStateChanged(DeviceEventResult result) {
                Bundle extra = result.getExtraData();
                for (String key : extra.keySet()) {
                    got.put(key, extra);
                }
            }
        };
        Set<Event> events = new HashSet<>();
        for (int type : new int[]{10014, 10015, 10016}) {
            events.add(new Event(type, new Bundle()));
        }
        assertEquals(1, hub.registerEventCallback("fp-intent", callback, new EventConfig(events)));

        // An app switch on the tunnel starts a prediction round for the subscribed kinds.
        TunnelProducer producer = new TunnelProducer("IntentDecisionRecognizerJobTest", Set.of(35));
        TunnelUtils.addProducer(producer);
        await(() -> {
            producer.producePackets(List.of(EventPacket.newBuilder().setTimestamp(System.currentTimeMillis())
                    .setAppSwitch(AppSwitchProto.newBuilder().setPkg(PackageInfo.newBuilder().setPkg("com.example.music")))
                    .build()));
            return got.containsKey("intent_result") && got.containsKey("service_result");
        });
        IntentResult intents = got.get("intent_result").getParcelable("intent_result");
        assertEquals("intent_predictor", intents.getExtra().getString("model_name"));
        ServiceResult services = got.get("service_result").getParcelable("service_result");
        assertEquals("service_predictor", services.getExtra().getString("model_name"));

        // An app list is pushed only when it is not empty; a query of 10016 answers it at once.
        List<DeviceEventResult> answered = new CopyOnWriteArrayList<>();
        hub.queryEvent(new Event(10016, null), new IEventQueryListener.Stub() {
            @Override
            public void onSuccess(DeviceEventResult result) {
                answered.add(result);
            }

            @Override
            public void onFailure(int errorCode) {
            }
        });
        await(() -> !answered.isEmpty());
        assertEquals(10016, answered.get(0).getEventType());
        AppResult queried = answered.get(0).getExtraData().getParcelable("app_result");
        assertEquals("app_predictor", queried.getExtra().getString("model_name"));

        IElviViaBridge bridge = IElviViaBridge.Stub.asInterface(
                Robolectric.buildService(ElviViaBridgeServer.class).create().get().onBind(new Intent()));
        AppResult bridged = bridge.queryAwarenessApp();
        assertNotNull(bridged);
        assertEquals("app_predictor", bridged.getExtra().getString("model_name"));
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
