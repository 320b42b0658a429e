package com.oplus.deepthinker.geofence;

import static android.Manifest.permission.ACCESS_BACKGROUND_LOCATION;
import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;

import com.oplus.deepthinker.eventhub.core.app.EventHubService;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.Event;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventCallback;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventHandleService;
import com.oplus.deepthinker.sdk.app.geofence.Geofence;
import com.oplus.deepthinker.sdk.app.geofence.GeofenceEvent;
import com.oplus.deepthinker.sdk.app.geofence.GeofenceRequest;
import com.oplus.elvivia.internal.api.utils.SharedPrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * On a domestic device the event hub loads GeofenceReceiver; a client adds a geofence (10002)
 * through the hub, and passive locations inside and then far outside give ENTER and EXIT.
 */
@RunWith(RobolectricTestRunner.class)
public class GeofenceJobTest {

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
    public void passiveLocationGivesEnterThenExit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.oplus.customize.coreapp.configmanager.configprovider.AppFeatureProvider";
        Robolectric.buildContentProvider(DeviceFeatures.class).create(info);
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, ACCESS_BACKGROUND_LOCATION);
        SharedPrefManager prefs = new SharedPrefManager(app);
        prefs.writePref("additional_function_control_research", true);
        prefs.commit();

        EventHubService service = Robolectric.buildService(EventHubService.class).create().get();
        IEventHandleService hub = IEventHandleService.Stub.asInterface(
                service.onBind(new Intent("com.oplus.eventfountain.platform.EventFountainService")));
        await(() -> hub.isAvailableEvent(new Event(10002, null)));

        List<DeviceEventResult> got = new CopyOnWriteArrayList<>();
        EventCallback callback = new EventCallback() {
            @Override
            public void onEventStateChanged(DeviceEventResult result) {
                got.add(result);
            }
        };
        Geofence home = new Geofence.Builder().setRequestId("home").setCircularRegion(116.40, 39.90, 200)
                .setTransitionTypes(Geofence.TransitionType.ENTER, Geofence.TransitionType.EXIT).build();
        Bundle extra = new Bundle();
        extra.putParcelable("geofence_request",
                new GeofenceRequest.Builder().setGeofenceList(Collections.singletonList(home)).build());
        assertEquals(1, hub.registerEventCallback("fp-geo", callback,
                new EventConfig(Collections.singleton(new Event(10002, extra)))));

        GeofenceManagerProxy proxy = GeofenceManagerProxy.Companion.getOrCreate(app, (fp, b) -> { });
        proxy.onLocationChanged(location(39.9001, 116.4001));
        await(() -> got.size() >= 1);
        proxy.onLocationChanged(location(39.99, 116.50));
        await(() -> got.size() >= 2);

        List<Geofence.TransitionType> types = new ArrayList<>();
        for (DeviceEventResult result : got) {
            assertEquals(10002, result.getEventType());
            types.add(GeofenceEvent.CREATOR.createFromBundle(result.getExtraData()).getTransitionType());
        }
        assertEquals(List.of(Geofence.TransitionType.ENTER, Geofence.TransitionType.EXIT), types);
    }

    private static Location location(double latitude, double longitude) {
        Location location = new Location(LocationManager.PASSIVE_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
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
