package com.oplus.deepthinker.ability.ai.residencefence;

import static android.Manifest.permission.ACCESS_BACKGROUND_LOCATION;
import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.ACCESS_NETWORK_STATE;
import static android.Manifest.permission.ACCESS_WIFI_STATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.IBinder;

import com.oplus.deepthinker.ability.ai.awareness.AwarenessFenceJobTest;
import com.oplus.deepthinker.eventhub.core.app.EventHubService;
import com.oplus.deepthinker.platform.server.ElviViaBridgeServer;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.Event;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventCallback;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventHandleService;
import com.oplus.elvivia.internal.api.utils.SharedPrefManager;
import com.oplus.elvivia.testing.TestKeyStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;


/**
 * Residence fence (10012): the user profile holds a home and an other residence, each seen with one
 * Wi-Fi BSSID; a client subscribes to both with Wi-Fi, and a scan that sees both BSSIDs pushes both enters.
 */
@RunWith(RobolectricTestRunner.class)
public class ResidenceFenceJobTest {

    @Test
    public void scanSeeingHomeBssidPushesHomeEnter() throws Exception {
        TestKeyStore.install();
        Application app = RuntimeEnvironment.getApplication();
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.oplus.customize.coreapp.configmanager.configprovider.AppFeatureProvider";
        Robolectric.buildContentProvider(AwarenessFenceJobTest.DeviceFeatures.class).create(info);
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, ACCESS_BACKGROUND_LOCATION,
                ACCESS_WIFI_STATE, ACCESS_NETWORK_STATE, "com.oplus.permission.safe.AI_APP");
        SharedPrefManager prefs = new SharedPrefManager(app);
        prefs.writePref("additional_function_control_research", true);
        prefs.commit();
        app.getContentResolver().notifyChange(Uri.parse(
                "content://com.oplus.elvivia.provider.feature/privateData/additional_function_control_research"), null);
        // Open label 2: the user profile's home residences.
        ContentValues home = new ContentValues();
        home.put("open_id", 2);
        home.put("generate_date", System.currentTimeMillis());
        home.put("label_result", "[{\"longitude\":114.06,\"latitude\":22.54,\"chaos\":150.0,\"appearDateNum\":20,"
                + "\"sleepProbability\":0.8,\"home\":true,\"company\":false,\"ssids\":[\"0a:1b:2c:3d:4e:5f\"]}]");
        app.getContentResolver().insert(Uri.parse("content://com.oplus.proton.userprofile/open_label"), home);
        // Open label 13: every frequented place; the one neither home nor company is an "other residence".
        ContentValues places = new ContentValues();
        places.put("open_id", 13);
        places.put("generate_date", System.currentTimeMillis());
        places.put("label_result", "[{\"longitude\":114.10,\"latitude\":22.60,\"chaos\":150.0,\"appearDateNum\":9,"
                + "\"home\":false,\"company\":false,\"ssids\":[\"6a:7b:8c:9d:0e:1f\"]}]");
        app.getContentResolver().insert(Uri.parse("content://com.oplus.proton.userprofile/open_label"), places);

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
        await(() -> hub.isAvailableEvent(new Event(10012, null)) && hub.isAvailableEvent(new Event(10002, null)));

        List<DeviceEventResult> got = new CopyOnWriteArrayList<>();
        Bundle args = new Bundle();
        args.putInt("home_states", 3);
        args.putInt("other_states", 3);
        args.putBoolean("use_wifi_switch", true);
        assertEquals(1, hub.registerEventCallback("fp-residence", new EventCallback() {
            @Override
            public void onEventStateChanged(DeviceEventResult result) {
                got.add(result);
            }
        }, new EventConfig(Set.of(new Event(10012, args)))));

        ScanResult seen = new ScanResult();
        seen.BSSID = "0a:1b:2c:3d:4e:5f";
        ScanResult other = new ScanResult();
        other.BSSID = "6a:7b:8c:9d:0e:1f";
        shadowOf(app.getSystemService(WifiManager.class)).setScanResults(List.of(seen, other));
        Intent scan = new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
                .putExtra(WifiManager.EXTRA_RESULTS_UPDATED, true);
        // The fence is set up on its own thread; scans before that find no fence.
        await(() -> {
            app.sendBroadcast(scan);
            return got.size() >= 2;
        });

        Set<String> types = new HashSet<>();
        for (DeviceEventResult result : got) {
            assertEquals(10012, result.getEventType());
            assertEquals(1, result.getExtraData().getInt("result_state"));
            types.add(result.getExtraData().getString("residence_type"));
        }
        assertEquals(Set.of("home", "other residence"), types);
    }

    interface Check {
        boolean ok() throws Exception;
    }

    static void await(Check check) throws Exception {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!check.ok()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }
}
