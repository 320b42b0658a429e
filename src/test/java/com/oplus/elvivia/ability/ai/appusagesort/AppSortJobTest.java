package com.oplus.elvivia.ability.ai.appusagesort;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.PersistableBundle;

import com.oplus.elvivia.datum.AppSwitchProto;
import com.oplus.elvivia.datum.EventPacket;
import com.oplus.elvivia.internal.api.data.proto.ProtoDatabaseStore;
import com.oplus.elvivia.internal.api.proton.learn.schedule.TrainTaskInfo;
import com.oplus.elvivia.internal.inner.proton.schedule.TrainManagerImpl;
import com.oplus.elvivia.testing.TestKeyStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** App usage sort (502): app switches of the last days train the launcher apps' order by use count. */
@RunWith(RobolectricTestRunner.class)
public class AppSortJobTest {
    private static final String ARGS = "<AppSortArgs><AppSortTrainConfig>"
            + "<app_sort_switch boolean=\"true\"/><app_sort_count_days string=\"7\"/>"
            + "<app_sort_recent_days string=\"3\"/><app_sort_new_install_threshold string=\"1\"/>"
            + "<app_sort_weight_coefficient string=\"1\"/><app_sort_increase_weight string=\"1\"/>"
            + "<app_sort_normalized_base string=\"3600000\"/><app_sort_first_install_position string=\"1\"/>"
            + "</AppSortTrainConfig></AppSortArgs>";

    @Test
    public void switchesGiveAppsSortedByCount() {
        TestKeyStore.install();
        Context ctx = RuntimeEnvironment.getApplication();
        ctx.getSharedPreferences("elvivia_rus_content", Context.MODE_PRIVATE).edit()
                .putString("AppSortArgs", ARGS).commit();
        for (String pkg : new String[]{"com.a", "com.b", "com.c"}) {
            installLauncherApp(ctx, pkg);
        }
        List<EventPacket> packets = new ArrayList<>();
        long now = System.currentTimeMillis();
        String[] dayOrder = {"com.a", "com.b", "com.a", "com.c", "com.a", "com.b"};
        for (int day = 1; day <= 6; day++) {
            for (int k = 0; k < dayOrder.length; k++) {
                packets.add(appSwitch(dayOrder[k], now - day * 86_400_000L + k * 600_000L));
            }
        }
        ProtoDatabaseStore.write(ctx, packets);

        PersistableBundle args = new PersistableBundle();
        args.putString("model_name", "AppSort");
        args.putString("request_function_name", "AppSortfunc_run_period");
        TrainTaskInfo task = TrainManagerImpl.getInstance(ctx).createTrainTaskInfo(args);
        task.getTrainImpl().train(ctx);

        assertEquals(Arrays.asList("com.a", "com.b", "com.c"), AppSortQuery.getSortCountPackages(ctx));
    }

    @Test
    public void switchesOfTheLastDayCount() {
        TestKeyStore.install();
        Context ctx = RuntimeEnvironment.getApplication();
        ctx.getSharedPreferences("elvivia_rus_content", Context.MODE_PRIVATE).edit()
                .putString("AppSortArgs", ARGS).commit();
        for (String pkg : new String[]{"com.a", "com.b", "com.c"}) {
            installLauncherApp(ctx, pkg);
        }
        List<EventPacket> packets = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (int day = 2; day <= 6; day++) {
            packets.add(appSwitch("com.a", now - day * 86_400_000L));
            packets.add(appSwitch("com.b", now - day * 86_400_000L + 600_000L));
            packets.add(appSwitch("com.a", now - day * 86_400_000L + 1_200_000L));
        }
        for (int k = 0; k < 12; k++) {
            packets.add(appSwitch("com.c", now - 43_200_000L + k * 600_000L));   // the last 12 hours
        }
        ProtoDatabaseStore.write(ctx, packets);

        PersistableBundle args = new PersistableBundle();
        args.putString("model_name", "AppSort");
        args.putString("request_function_name", "AppSortfunc_run_period");
        TrainTaskInfo task = TrainManagerImpl.getInstance(ctx).createTrainTaskInfo(args);
        task.getTrainImpl().train(ctx);

        assertEquals(Arrays.asList("com.c", "com.a", "com.b"), AppSortQuery.getSortCountPackages(ctx));
    }

    public static void installLauncherApp(Context ctx, String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.firstInstallTime = System.currentTimeMillis() - 30 * 86_400_000L;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(ctx.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter("android.intent.action.MAIN");
        filter.addCategory("android.intent.category.LAUNCHER");
        shadowOf(ctx.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(ctx.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    private static EventPacket appSwitch(String pkg, long time) {
        return EventPacket.newBuilder().setTimestamp(time).setAppSwitch(AppSwitchProto.newBuilder()
                .setPkg(com.oplus.elvivia.datum.PackageInfo.newBuilder().setPkg(pkg).setAppName(pkg))).build();
    }
}
