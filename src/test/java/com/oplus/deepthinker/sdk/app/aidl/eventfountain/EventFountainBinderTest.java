package com.oplus.deepthinker.sdk.app.aidl.eventfountain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFence;
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceState;
import com.oplus.deepthinker.sdk.app.awareness.fence.impl.NearFieldFence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A registration goes through IEventHandleService's Proxy and Stub and reaches the service with
 * its config and callback; the service answers through the callback's Proxy and Stub with a
 * DeviceEventResult; and the parcelables read back what they wrote.
 */
@RunWith(RobolectricTestRunner.class)
public class EventFountainBinderTest {

    /** Hides a stub's local interface, so asInterface hands out the Proxy and every call is parcelled. */
    private static IBinder remote(Binder stub) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                    throws android.os.RemoteException {
                return stub.transact(code, data, reply, flags);
            }
        };
    }

    @Test
    public void registrationAndResultCrossTheBinderAndParcelsRoundTrip() throws Exception {
        AtomicReference<DeviceEventResult> delivered = new AtomicReference<>();
        EventCallback callback = new EventCallback() {
            @Override
            public void onEventStateChanged(DeviceEventResult result) {
                delivered.set(result);
            }
        };

        AtomicReference<EventConfig> registered = new AtomicReference<>();
        IEventHandleService.Stub service = new IEventHandleService.Stub() {
            @Override
            public List<Event> getAvailableEvent() {
                return Collections.singletonList(new Event(10009, null));
            }

            @Override
            public boolean isAvailableEvent(Event event) {
                return event.getEventType() == 10009;
            }

            @Override
            public void queryEvent(Event event, IEventQueryListener listener) {
            }

            @Override
            public void queryEvents(EventConfig config, IEventQueryListener listener) {
            }

            @Override
            public int registerEventCallback(String fingerprint, IEventCallback cb,
                    EventConfig config) throws android.os.RemoteException {
                registered.set(config);
                Bundle extra = new Bundle();
                extra.putString("fingerprint", fingerprint);
                cb.onEventStateChanged(new DeviceEventResult(10009, 0, 42, "com.example", extra));
                return 1;
            }

            @Override
            public int unregisterEventCallback(String fingerprint) {
                return 1;
            }

            @Override
            public int unregisterEventCallbackWithArgs(String fingerprint, EventConfig config) {
                return 1;
            }

            @Override
            public void triggerHookEvent(TriggerEvent event) {
            }
        };

        IEventHandleService proxy = IEventHandleService.Stub.asInterface(remote(service));
        AwarenessFence fence = NearFieldFence.createEnterFence(6);
        Bundle eventExtra = new Bundle();
        eventExtra.putParcelable("awareness_fence", fence);
        IEventCallback callbackProxy = IEventCallback.Stub.asInterface(remote(callback));
        int code = proxy.registerEventCallback("tag-1", callbackProxy,
                new EventConfig(Collections.singleton(new Event(10009, eventExtra))));

        assertEquals(1, code);
        assertEquals(Collections.singleton(10009), registered.get().getAllEvents());
        Bundle sentExtra = registered.get().getEventSet().iterator().next().getExtra();
        sentExtra.setClassLoader(AwarenessFence.class.getClassLoader());
        AwarenessFence sentFence = sentExtra.getParcelable("awareness_fence");
        assertEquals("near_field_fence", sentFence.getFenceType());
        assertEquals(fence.getFenceKey(), sentFence.getFenceKey());
        assertEquals(0, sentFence.getBundle().getInt("state"));

        DeviceEventResult result = delivered.get();
        assertNotNull(result);
        assertEquals(10009, result.getEventType());
        assertEquals(42, result.getPid());
        assertEquals("com.example", result.getPkgName());
        assertEquals("tag-1", result.getExtraData().getString("fingerprint"));
        assertTrue(proxy.isAvailableEvent(new Event(10009, null)));
        assertEquals(1, proxy.getAvailableEvent().size());

        Bundle stateExtra = new Bundle();
        stateExtra.putString("poi", "p1");
        AwarenessFenceState state = new AwarenessFenceState("k", 0, 1, 2000L, 1000L, stateExtra);
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        AwarenessFenceState back = AwarenessFenceState.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("k", back.getFenceKey());
        assertEquals(0, back.getState());
        assertEquals(1, back.getLastState());
        assertEquals(2000L, back.getUpdateTime());
        assertEquals(1000L, back.getLastUpdateTime());
        assertEquals("p1", back.getExtras().getString("poi"));
    }
}
