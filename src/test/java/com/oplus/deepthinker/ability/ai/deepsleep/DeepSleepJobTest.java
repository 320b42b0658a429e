package com.oplus.deepthinker.ability.ai.deepsleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.os.PersistableBundle;

import app.sleep.config.DeepSleepConfigHelper;

import com.oplus.deepthinker.sdk.app.aidl.proton.deepsleep.TotalPredictResult;
import com.oplus.elvivia.datum.EventPacket;
import com.oplus.elvivia.datum.ScreenEventProto;
import com.oplus.elvivia.internal.api.data.proto.ProtoDatabaseStore;
import com.oplus.elvivia.internal.api.proton.learn.algorithm.AbstractModel;
import com.oplus.elvivia.internal.inner.proton.ProtonProvider;
import com.oplus.elvivia.internal.inner.proton.schedule.TrainManagerImpl;
import com.oplus.elvivia.testing.TestKeyStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Deep sleep (503): four weeks of screen off at 23:30 and on at 07:00 train the sleep (23.5) and wake (7.0) clusters. */
@RunWith(RobolectricTestRunner.class)
public class DeepSleepJobTest {
    @Test
    public void screenEventsGiveSleepAndWakeTimes() {
        TestKeyStore.install();
        Robolectric.setupContentProvider(ProtonProvider.class, "com.oplus.proton.algorithm");
        Context ctx = RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions("com.oplus.permission.safe.AI_APP");    // the system app holds it
        List<EventPacket> packets = new ArrayList<>();
        for (int day = 28; day >= 1; day--) {
            add(packets, day, 7, 0, 1);                     // woken up: screen on
            add(packets, day, 7, 20, 0);
            for (int hour = 8; hour <= 23; hour++) {
                add(packets, day, hour, 0, 1);
                add(packets, day, hour, hour == 23 ? 30 : 20, 0);   // last off at 23:30: asleep
            }
        }
        ProtoDatabaseStore.write(ctx, packets);

        PersistableBundle args = new PersistableBundle();
        args.putString("model_name", "deepsleep");
        for (Object model : TrainManagerImpl.getInstance(ctx).createTrainTaskInfo(args).getTrainImpl().train(ctx)) {
            ((AbstractModel<?>) model).saveModel(ctx);
        }

        TotalPredictResult result = new DeepSleepPredictor(ctx)
                .getTotalPredictResult(DeepSleepConfigHelper.loadSleepConfig(ctx));
        assertEquals(23.5, result.getSleepCluster().getSleepTimePeriod(), 0.25);
        assertEquals(7.0, result.getWakeCluster().getWakeTimePeriod(), 0.25);
    }

    /** Two weeks of nights at 23:10: the Sunday nights count as workday eves, giving the 10 the sleep reminder needs. */
    @Test
    public void sundayEveningNightsCountForTheSleepReminder() {
        TestKeyStore.install();
        Robolectric.setupContentProvider(ProtonProvider.class, "com.oplus.proton.algorithm");
        Context ctx = RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions("com.oplus.permission.safe.AI_APP");
        List<EventPacket> packets = new ArrayList<>();
        for (int day = 15; day >= 1; day--) {               // 14 whole nights: 10 of them Sunday to Thursday
            for (int min = 7 * 60; min <= 23 * 60; min += 30) {
                add(packets, day, min / 60, min % 60, 1);
                add(packets, day, min / 60, min % 60 + 10, 0);  // last off at 23:10: asleep
            }
        }
        ProtoDatabaseStore.write(ctx, packets);

        PersistableBundle args = new PersistableBundle();
        args.putString("model_name", "deepsleep");
        for (Object model : TrainManagerImpl.getInstance(ctx).createTrainTaskInfo(args).getTrainImpl().train(ctx)) {
            ((AbstractModel<?>) model).saveModel(ctx);
        }

        TotalPredictResult result = new DeepSleepPredictor(ctx)
                .getTotalPredictResult(DeepSleepConfigHelper.loadSleepConfig(ctx));
        assertNotNull(result);
        assertEquals(23.17, result.getSleepCluster().getSleepTimePeriod(), 0.1);
    }

    private static void add(List<EventPacket> packets, int daysAgo, int hour, int minute, int state) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        packets.add(EventPacket.newBuilder().setTimestamp(c.getTimeInMillis())
                .setScreenState(ScreenEventProto.newBuilder().setScreenState(state)).build());
    }
}
