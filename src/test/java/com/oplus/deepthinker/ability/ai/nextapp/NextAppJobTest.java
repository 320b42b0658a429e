package com.oplus.deepthinker.ability.ai.nextapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.PersistableBundle;

import com.oplus.app.OplusAppEnterInfo;
import com.oplus.app.OplusAppSwitchManager;
import com.oplus.deepthinker.eventhub.core.app.EventHubService;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.Event;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventCallback;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventHandleService;
import com.oplus.elvivia.ability.ai.appusagesort.AppSortJobTest;
import com.oplus.elvivia.datum.AppSwitchProto;
import com.oplus.elvivia.datum.EventPacket;
import com.oplus.elvivia.datum.PackageInfo;
import com.oplus.elvivia.internal.api.data.proto.ProtoDatabaseStore;
import com.oplus.elvivia.internal.api.proton.learn.algorithm.AbstractModel;
import com.oplus.elvivia.internal.inner.proton.schedule.TrainManagerImpl;
import com.oplus.elvivia.testing.TestKeyStore;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Next app (505): two weeks of switches in the order a, b, c train the random forest; a client of
 * event 10001 is then told, when com.a comes to the front, that com.b comes next.
 */
@RunWith(RobolectricTestRunner.class)
public class NextAppJobTest {
    @Test
    public void trainedForestPushesNextAppToSubscribers() throws Exception {
        TestKeyStore.install();
        Context ctx = RuntimeEnvironment.getApplication();
        String[] cycle = {"com.a", "com.b", "com.c"};
        for (String pkg : cycle) {
            AppSortJobTest.installLauncherApp(ctx, pkg);
        }
        List<EventPacket> packets = new ArrayList<>();
        for (int day = 14; day >= 1; day--) {
            for (int k = 0; k < 42; k++) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_MONTH, -day);
                c.set(Calendar.HOUR_OF_DAY, 8 + k / 4);
                c.set(Calendar.MINUTE, (k % 4) * 15);
                String pkg = cycle[k % 3];
                packets.add(EventPacket.newBuilder().setTimestamp(c.getTimeInMillis()).setAppSwitch(AppSwitchProto
                        .newBuilder().setPkg(PackageInfo.newBuilder().setPkg(pkg).setAppName(pkg))).build());
            }
        }
        ProtoDatabaseStore.write(ctx, packets);

        PersistableBundle args = new PersistableBundle();
        args.putString("model_name", "next_app");
        for (Object model : TrainManagerImpl.getInstance(ctx).createTrainTaskInfo(args).getTrainImpl().train(ctx)) {
            ((AbstractModel<?>) model).saveModel(ctx);
        }

        // The predictor loads its model once the device has been up for five minutes.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(6));
        EventHubService service = Robolectric.buildService(EventHubService.class).create().get();
        IEventHandleService hub = IEventHandleService.Stub.asInterface(
                service.onBind(new Intent("com.oplus.eventfountain.platform.EventFountainService")));
        await(() -> hub.isAvailableEvent(new Event(10001, null)));
        List<DeviceEventResult> got = new CopyOnWriteArrayList<>();
        EventCallback callback = new EventCallback() {
            @Override
            public void onEventStateChanged(DeviceEventResult result) {
                got.add(result);
            }
        };
        assertEquals(1, hub.registerEventCallback("fp-next", callback,
                new EventConfig(Collections.singleton(new Event(10001, null)))));

        OplusAppEnterInfo enter = new OplusAppEnterInfo();
        enter.targetName = "com.a";
        await(() -> {
            // Until the model has loaded the predictor pushes no list; the system reports again.
            if (got.isEmpty() || got.get(got.size() - 1).getExtraData().getStringArrayList("next_app") == null) {
                got.clear();
                OplusAppSwitchManager.getInstance().notifyAppEnter(enter);
                Thread.sleep(200);
                return false;
            }
            return true;
        });
        DeviceEventResult result = got.get(got.size() - 1);
        assertEquals(10001, result.getEventType());
        assertEquals("com.b", result.getExtraData().getStringArrayList("next_app").get(0));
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
