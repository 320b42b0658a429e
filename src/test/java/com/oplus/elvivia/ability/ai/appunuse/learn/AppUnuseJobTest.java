package com.oplus.elvivia.ability.ai.appunuse.learn;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.PersistableBundle;

import app.predict.data.PredictDBHelper;

import com.oplus.elvivia.datum.AppSwitchProto;
import com.oplus.elvivia.datum.EventPacket;
import com.oplus.elvivia.datum.PackageInfo;
import com.oplus.elvivia.internal.api.data.proto.ProtoDatabaseStore;
import com.oplus.elvivia.internal.api.proton.learn.algorithm.AbstractModel;
import com.oplus.elvivia.internal.inner.proton.schedule.TrainManagerImpl;
import com.oplus.elvivia.testing.TestKeyStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** App unuse (501): 30 days of switches in which com.x is never reopened within 2 h train its 2 h countdown. */
@RunWith(RobolectricTestRunner.class)
public class AppUnuseJobTest {
    private static final String ARGS = "<AppPredictArgs><MainConfig>"
            + "<main name=\"train_limit_data_count\">100</main><main name=\"train_limit_data_duration\">86400000</main>"
            + "</MainConfig><TrainConfig><attr name=\"package\">com.oplus.athena</attr>"
            + "<attr name=\"predict_time\">0</attr><attr name=\"time_period_list\">7200000</attr>"
            + "<attr name=\"time_interval\">5184000000</attr><attr name=\"accuracy\">0.8</attr>"
            + "<attr name=\"app_filter_list\">com.android.launcher</attr></TrainConfig></AppPredictArgs>";

    @Test
    public void usageGivesUnuseCountdown() {
        TestKeyStore.install();
        Context ctx = RuntimeEnvironment.getApplication();
        ctx.getSharedPreferences("elvivia_rus_content", Context.MODE_PRIVATE).edit()
                .putString("AppPredictArgs", ARGS).commit();
        List<EventPacket> packets = new ArrayList<>();
        for (int day = 30; day >= 1; day--) {
            for (int minute = 8 * 60; minute <= 20 * 60; minute += 10) {
                String pkg = minute == 12 * 60 ? "com.x" : (minute / 10) % 2 == 0 ? "com.a" : "com.b";
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_MONTH, -day);
                c.set(Calendar.HOUR_OF_DAY, minute / 60);
                c.set(Calendar.MINUTE, minute % 60);
                c.set(Calendar.SECOND, 0);
                packets.add(EventPacket.newBuilder().setTimestamp(c.getTimeInMillis()).setAppSwitch(AppSwitchProto
                        .newBuilder().setPkg(PackageInfo.newBuilder().setPkg(pkg).setAppName(pkg))).build());
            }
        }
        ProtoDatabaseStore.write(ctx, packets);

        PersistableBundle args = new PersistableBundle();
        args.putString("model_name", "appactionpredict");
        args.putString("request_function_name", "appactionpredictfunc_run_all");
        for (Object model : TrainManagerImpl.getInstance(ctx).createTrainTaskInfo(args).getTrainImpl().train(ctx)) {
            ((AbstractModel<?>) model).saveModel(ctx);
        }

        assertEquals(7200000L, PredictDBHelper.loadResult(ctx, "com.oplus.athena").getCountdownTimeByPackage("com.x"));
    }
}
