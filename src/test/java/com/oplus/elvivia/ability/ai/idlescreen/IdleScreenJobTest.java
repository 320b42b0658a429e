package com.oplus.elvivia.ability.ai.idlescreen;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.PersistableBundle;

import com.oplus.elvivia.datum.EventPacket;
import com.oplus.elvivia.datum.ScreenEventProto;
import com.oplus.elvivia.internal.api.data.proto.ProtoDatabaseStore;
import com.oplus.elvivia.internal.api.proton.learn.schedule.TrainTaskInfo;
import com.oplus.elvivia.internal.inner.proton.schedule.TrainManagerImpl;
import com.oplus.elvivia.testing.TestKeyStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Idle screen (504): 4 weeks of screen on/off train the per-minute idle flags; the screen is never on near this hour. */
@RunWith(RobolectricTestRunner.class)
public class IdleScreenJobTest {
    @Test
    public void screenEventsGiveIdleNow() {
        TestKeyStore.install();
        Context ctx = RuntimeEnvironment.getApplication();
        ctx.getSharedPreferences("elvivia_rus_content", Context.MODE_PRIVATE).edit().putString("IdleScreenArgs",
                "<IdleScreenArgs><TrainConfig><attr name=\"train_days\">29</attr></TrainConfig></IdleScreenArgs>").commit();
        int nowHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        List<EventPacket> packets = new ArrayList<>();
        for (int day = 28; day >= 1; day--) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, -day);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            for (int hour = 0; hour < 24; hour++) {
                int distance = Math.min((hour - nowHour + 24) % 24, (nowHour - hour + 24) % 24);
                if (distance <= 2) {
                    continue;                                   // screen stays off around this hour
                }
                c.set(Calendar.HOUR_OF_DAY, hour);
                packets.add(screen(2, c.getTimeInMillis()));             // on
                packets.add(screen(0, c.getTimeInMillis() + 50 * 60_000L)); // off 50 min later
            }
        }
        ProtoDatabaseStore.write(ctx, packets);

        PersistableBundle args = new PersistableBundle();
        args.putString("model_name", "IdleScreen");
        args.putString("request_function_name", "IdleScreenfunc_run_period");
        TrainTaskInfo task = TrainManagerImpl.getInstance(ctx).createTrainTaskInfo(args);
        task.getTrainImpl().train(ctx);

        assertEquals(1, IdleScreenResultQuery.getShortTimeResult(ctx));
    }

    private static EventPacket screen(int state, long time) {
        return EventPacket.newBuilder().setTimestamp(time)
                .setScreenState(ScreenEventProto.newBuilder().setScreenState(state)).build();
    }
}
