package com.oplus.deepthinker.ability.ai.intentdecision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobParameters;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.os.PowerManager;

import com.oplus.deepthinker.ability.ai.intentdecision.manager.IntentDecisionManager;
import com.oplus.deepthinker.ability.ai.intentdecision.recognizer.IntentDecisionRecognizerJobTest;
import com.oplus.deepthinker.ability.ai.intentdecision.train.IntentDecisionTrainManager;
import com.oplus.deepthinker.eventhub.core.app.EventHubService;
import com.oplus.deepthinker.internal.api.eventbus.EventManager;
import com.oplus.deepthinker.internal.api.oplus.IOplusElviViaManager;
import com.oplus.deepthinker.platform.server.ElviViaBridgeServer;
import com.oplus.deepthinker.platform.server.IElviViaBridge;
import com.oplus.elvivia.ElviViaApplication;
import com.oplus.elvivia.datum.AppSwitchActivityProto;
import com.oplus.elvivia.datum.AppSwitchProto;
import com.oplus.elvivia.datum.EventPacket;
import com.oplus.elvivia.datum.PackageInfo;
import com.oplus.elvivia.datum.ScreenEventProto;
import com.oplus.elvivia.internal.api.data.proto.ProtoDatabaseStore;
import com.oplus.elvivia.internal.api.proton.database.DBCipherManager;
import com.oplus.elvivia.internal.api.subprocess.MultiProcessManager;
import com.oplus.elvivia.internal.api.utils.SharedPrefManager;
import com.oplus.elvivia.internal.inner.proton.schedule.TrainJobService;
import com.oplus.elvivia.testing.TestKeyStore;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

/**
 * Intent decision as the program runs it in its two processes. A domestic device with consent on
 * has a week of a pay-code habit in the proto store: the wallet opened on its pay-code page 21
 * times a day, music once a day. The :train process starts (the system names it, the program's
 * start reads the name), loads the bundled intent and service resources and creates the app,
 * service and intent predictors; the periodic IntentDecision_run_period job trains them in
 * TrainJobService. Back as the main process, the bridge answers the wallet, its pay-code service
 * and the pay intent.
 * Robolectric is one process whose singletons both halves share, so it starts no program here
 * (plain Application) and the program's one start is the :train one. The main process's parts the
 * flow needs stand beside it: its bridge, event hub and provider database, and the subscription
 * of IntentDecisionManager's main-process init to job-finished events. The event travels as in
 * the program, through the proton provider, and reloads the trained predictors.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IntentDecisionJobTest {
    private static final String WALLET = "com.example.wallet";
    private static final String MUSIC = "com.example.music";

    @Test
    public void trainJobInTrainProcessGivesBridgePredictionsOfTheHabit() throws Exception {
        TestKeyStore.install();
        Application app = RuntimeEnvironment.getApplication();
        ProviderInfo features = new ProviderInfo();
        features.authority = "com.oplus.customize.coreapp.configmanager.configprovider.AppFeatureProvider";
        Robolectric.buildContentProvider(IntentDecisionRecognizerJobTest.DeviceFeatures.class).create(features);
        for (String pkg : new String[]{WALLET, MUSIC, "com.example.maps"}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = pkg;
            info.activityInfo.name = pkg + ".Main";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
        }
        // The app holds its own AI permission; consent is on.
        shadowOf(app).grantPermissions("com.oplus.permission.safe.AI_APP");
        SharedPrefManager prefs = new SharedPrefManager(app);
        prefs.writePref("additional_function_control_research", true);
        prefs.commit();
        long start = System.currentTimeMillis() - 7 * 86400000L + 3600000L;
        List<EventPacket> packets = new ArrayList<>();
        for (int day = 0; day < 7; day++) {
            for (int i = 0; i < 21; i++) {
                long t = start + day * 86400000L + i * 1200000L;
                packets.add(screen(t - 1000, 1));
                packets.add(app(t, i == 0 ? MUSIC : WALLET));
                packets.add(activity(t + 1000, WALLET, WALLET + ".PayCodeActivity"));
                packets.add(activity(t + 60000, "com.android.launcher", "com.android.launcher.Launcher"));
                packets.add(app(t + 60000, "com.android.launcher"));
                packets.add(screen(t + 61000, 0));
            }
        }
        assertEquals(packets.size(), ProtoDatabaseStore.write(app, packets));

        // The main process serves the bridge, the event hub and the proton provider's database.
        IBinder hubBinder = Robolectric.buildService(EventHubService.class).create().get()
                .onBind(new Intent("com.oplus.eventfountain.platform.EventFountainService"));
        IBinder bridgeBinder = Robolectric.buildService(ElviViaBridgeServer.class).create().get()
                .onBind(new Intent());
        ShadowApplication system = shadowOf(app);
        for (Class<?> server : new Class<?>[]{EventHubService.class, ElviViaBridgeServer.class}) {
            ComponentName name = new ComponentName(app, server);
            system.setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(name), name,
                    server == EventHubService.class ? hubBinder : bridgeBinder);
        }
        system.setBindServiceCallsOnServiceConnectedDirectly(true);
        DBCipherManager.getInstance(app);

        // The :train process starts: the system names it, then the program's start runs.
        ShadowApplication.setProcessName(app.getPackageName() + ":train");
        ElviViaApplication trainProcess = new ElviViaApplication();
        shadowOf(trainProcess).callAttach(app);
        trainProcess.onCreate();
        assertFalse(MultiProcessManager.getInstance().isMainProcess());
        await(() -> IntentDecisionManager.Companion.getInstance().isInitialized());
        EventManager.registerSubscriber(IntentDecisionManager.Companion.getInstance());

        // JobScheduler starts the periodic job (task id of its strategy) with the screen off; its
        // extras are the train manager's default args (JobParameters has a hidden constructor).
        PersistableBundle extras = new IntentDecisionTrainManager(app).getDefaultTrainArgs().get(0);
        assertEquals("IntentDecision_run_period", extras.getString("request_function_name"));
        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(false);
        TrainJobService service = Robolectric.buildService(TrainJobService.class).create().get();
        JobParameters params = null;
        for (Constructor<?> constructor : JobParameters.class.getConstructors()) {
            if (constructor.getParameterCount() == 13) {
                params = (JobParameters) constructor.newInstance(null, "", 1801992888, extras, null, null, 0,
                        false, false, false, null, null, null);
            }
        }
        assertTrue(service.onStartJob(params));
        await(() -> shadowOf(service).getIsJobFinished());

        // Back as the main process, whose bridge the client binds.
        ShadowApplication.setProcessName(app.getPackageName());
        MultiProcessManager.getInstance().setProcessName(Application.getProcessName());
        IElviViaBridge bridge = IOplusElviViaManager.getInstance(app).getElviViaBridge();
        await(() -> !bridge.queryAwarenessApp().getApps().isEmpty());
        assertNotNull(bridge.getAppModelResult());
        assertEquals(WALLET, bridge.queryAwarenessApp().getApps().get(0).getPackageName());
        // Service 2003 is the wallet's pay-code page, intent 1003 "pay" (assets intent_decision/).
        assertEquals("2003", bridge.queryAwarenessService(3).getServices().get(0).getServiceId());
        assertEquals("1003", bridge.queryAwarenessIntent(3).getIntents().get(0).getIntentId());
    }

    private static EventPacket screen(long time, int state) {
        return EventPacket.newBuilder().setTimestamp(time)
                .setScreenState(ScreenEventProto.newBuilder().setScreenState(state)).build();
    }

    private static EventPacket app(long time, String pkg) {
        return EventPacket.newBuilder().setTimestamp(time)
                .setAppSwitch(AppSwitchProto.newBuilder().setPkg(PackageInfo.newBuilder().setPkg(pkg))).build();
    }

    private static EventPacket activity(long time, String pkg, String activity) {
        return EventPacket.newBuilder().setTimestamp(time)
                .setAppSwitchActivity(AppSwitchActivityProto.newBuilder().setActivity(
                        com.oplus.elvivia.datum.ActivityInfo.newBuilder().setPkg(pkg).setActivity(activity)))
                .build();
    }

    interface Check {
        boolean ok() throws Exception;
    }

    static void await(Check check) throws Exception {
        long deadline = System.currentTimeMillis() + 60_000;
        while (!check.ok()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }
}
