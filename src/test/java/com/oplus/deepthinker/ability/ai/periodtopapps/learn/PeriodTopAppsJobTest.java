package com.oplus.deepthinker.ability.ai.periodtopapps.learn;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.PersistableBundle;

import app.toppers.TopResultDao;

import com.oplus.elvivia.ability.ai.appusagesort.AppSortJobTest;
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

/** Period top apps (507): two weeks of morning switches rank com.a first in the weekday 9-12 slot. */
@RunWith(RobolectricTestRunner.class)
public class PeriodTopAppsJobTest {
    @Test
    public void switchesRankTopAppsPerPeriod() {
        TestKeyStore.install();
        Context ctx = RuntimeEnvironment.getApplication();
        ctx.getSharedPreferences("elvivia_rus_content", Context.MODE_PRIVATE).edit().putString("TopAppsArgs",
                "<TopAppsArgs><TrainConfig><attr name=\"min_record_num\">10</attr></TrainConfig></TopAppsArgs>").commit();
        for (String pkg : new String[]{"com.a", "com.b", "com.c"}) {
            AppSortJobTest.installLauncherApp(ctx, pkg);
        }
        String[] order = {"com.a", "com.b", "com.c", "com.a", "com.android.launcher"};
        int[] minutes = {9 * 60 + 10, 9 * 60 + 40, 9 * 60 + 50, 10 * 60 + 5, 10 * 60 + 30};
        List<EventPacket> packets = new ArrayList<>();
        for (int day = 14; day >= 1; day--) {
            for (int k = 0; k < order.length; k++) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_MONTH, -day);
                c.set(Calendar.HOUR_OF_DAY, minutes[k] / 60);
                c.set(Calendar.MINUTE, minutes[k] % 60);
                c.set(Calendar.SECOND, 0);
                packets.add(EventPacket.newBuilder().setTimestamp(c.getTimeInMillis()).setAppSwitch(AppSwitchProto
                        .newBuilder().setPkg(PackageInfo.newBuilder().setPkg(order[k]).setAppName(order[k]))).build());
            }
        }
        ProtoDatabaseStore.write(ctx, packets);

        PersistableBundle args = new PersistableBundle();
        args.putString("model_name", "periodtopapps");
        for (Object model : TrainManagerImpl.getInstance(ctx).createTrainTaskInfo(args).getTrainImpl().train(ctx)) {
            ((AbstractModel<?>) model).saveModel(ctx);
        }

        assertEquals("com.a", TopResultDao.queryCertainPeriodTopApps(ctx, 10f, 0, 0).getRankPkgnameMap().get(1));
        assertEquals("com.c", TopResultDao.queryCertainPeriodTopApps(ctx, 10f, 0, 1).getRankPkgnameMap().get(2));
    }
}
