package com.oplus.deepthinker.ability.ai.cityfence;

import static android.Manifest.permission.ACCESS_BACKGROUND_LOCATION;
import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.oplus.deepthinker.eventhub.core.app.EventHubService;
import com.oplus.deepthinker.geofence.GeofenceJobTest;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.Event;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventCallback;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventHandleService;
import com.oplus.elvivia.internal.api.observers.RTLocationParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * On a domestic device the event hub loads CityFenceRecognizer; a client subscribes to city (10010)
 * and province (10011) changes, and locations geocoded to a first city and then to another city of
 * the same province give city and province from nothing, then only the city change; subscribed again
 * for the city only, a move to another province gives only the city change.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CityFenceJobTest.Places.class)
public class CityFenceJobTest {

    /** The platform geocoder: answers the place the test put near the asked coordinates. */
    @Implements(Geocoder.class)
    public static class Places {
        static final List<Address> KNOWN = new CopyOnWriteArrayList<>();

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected void getFromLocation(double latitude, double longitude, int maxResults,
                Geocoder.GeocodeListener listener) {
            List<Address> found = new ArrayList<>();
            for (Address address : KNOWN) {
                if (Math.abs(address.getLatitude() - latitude) < 0.1
                        && Math.abs(address.getLongitude() - longitude) < 0.1) {
                    found.add(address);
                }
            }
            listener.onGeocode(found);
        }
    }

    @Test
    public void cityAndProvinceChangesArePushed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.oplus.customize.coreapp.configmanager.configprovider.AppFeatureProvider";
        Robolectric.buildContentProvider(GeofenceJobTest.DeviceFeatures.class).create(info);
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, ACCESS_BACKGROUND_LOCATION);
        Places.KNOWN.add(place(22.54, 114.06, "Shenzhen", "Guangdong"));
        Places.KNOWN.add(place(23.13, 113.26, "Guangzhou", "Guangdong"));
        Places.KNOWN.add(place(30.59, 114.31, "Wuhan", "Hubei"));

        EventHubService service = Robolectric.buildService(EventHubService.class).create().get();
        IEventHandleService hub = IEventHandleService.Stub.asInterface(
                service.onBind(new Intent("com.oplus.eventfountain.platform.EventFountainService")));
        await(() -> hub.isAvailableEvent(new Event(10010, null)));

        List<DeviceEventResult> got = new CopyOnWriteArrayList<>();
        assertEquals(1, hub.registerEventCallback("fp-city", new EventCallback() {
            @Override
            public void onEventStateChanged(DeviceEventResult result) {
                got.add(result);
            }
        }, new EventConfig(Set.of(new Event(10010, null), new Event(10011, null)))));

        RTLocationParser parser = RTLocationParser.Companion.invoke(app);
        parser.updateLocation(location(22.54, 114.06, 1_000_000_000_000L));
        await(() -> got.size() >= 2);
        // Ten minutes later and well away: the next fix is geocoded again.
        parser.updateLocation(location(23.13, 113.26, 1_700_000_000_000L));
        await(() -> got.size() >= 3);
        Thread.sleep(200);

        assertEquals(3, got.size());
        assertEquals(10010, got.get(0).getEventType());
        assertNull(got.get(0).getExtraData().getString("old"));
        assertEquals("Shenzhen", got.get(0).getExtraData().getString("new"));
        assertEquals(10011, got.get(1).getEventType());
        assertEquals("Guangdong", got.get(1).getExtraData().getString("new"));
        Bundle moved = got.get(2).getExtraData();
        assertEquals(10010, got.get(2).getEventType());
        assertEquals("Shenzhen", moved.getString("old"));
        assertEquals("Guangzhou", moved.getString("new"));

        // Subscribed again for the city only: the replayed city, then a move to another province
        // gives the city change and no province change.
        assertEquals(1, hub.unregisterEventCallback("fp-city"));
        assertEquals(1, hub.registerEventCallback("fp-city", new EventCallback() {
            @Override
            public void onEventStateChanged(DeviceEventResult result) {
                got.add(result);
            }
        }, new EventConfig(Set.of(new Event(10010, null)))));
        parser.updateLocation(location(30.59, 114.31, 2_400_000_000_000L));
        await(() -> got.size() >= 5);
        Thread.sleep(200);
        assertEquals(5, got.size());
        assertEquals(10010, got.get(4).getEventType());
        assertEquals("Wuhan", got.get(4).getExtraData().getString("new"));
    }

    private static Address place(double latitude, double longitude, String city, String province) {
        Address address = new Address(Locale.CHINA);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        address.setLocality(city);
        address.setAdminArea(province);
        return address;
    }

    private static Location location(double latitude, double longitude, long elapsedNanos) {
        Location location = new Location(LocationManager.PASSIVE_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(elapsedNanos);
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
