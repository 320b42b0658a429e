package com.oplus.deepthinker.ability.ai.intentdecision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import com.oplus.deepthinker.ability.ai.intentdecision.manager.ContextHolder;
import com.oplus.deepthinker.ability.ai.intentdecision.predictor.IntentPredictor;
import com.oplus.elvivia.ability.ai.intentdecision.manager.IntentPredictorConfigManager;
import com.oplus.elvivia.datum.AppSwitchProto;
import com.oplus.elvivia.datum.EventPacket;
import com.oplus.elvivia.datum.PackageInfo;
import com.oplus.elvivia.internal.api.data.proto.ProtoDatabaseStore;
import com.oplus.elvivia.testing.TestKeyStore;
import intent.repository.PredictorRepository;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Stored app switches flow through TrainDataGenerator into the app predictor, which saves and loads through PredictorRepository. */
@RunWith(RobolectricTestRunner.class)
public class IntentDecisionJobTest {
    private static final String[] APPS = {"com.example.music", "com.example.maps"};

    @Test
    public void trainsAppPredictorFromStoredEventsAndReloadsIt() {
        TestKeyStore.install();
        Context context = RuntimeEnvironment.getApplication();
        for (String app : APPS) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = app;
            info.activityInfo.name = app + ".Main";
            shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
        }
        long start = System.currentTimeMillis() - 3 * 86400000L;
        List<EventPacket> packets = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            packets.add(EventPacket.newBuilder().setTimestamp(start + i * 1800000L)
                    .setAppSwitch(AppSwitchProto.newBuilder().setPkg(PackageInfo.newBuilder().setPkg(APPS[i % 2])))
                    .build());
        }
        assertEquals(16, ProtoDatabaseStore.write(context, packets));

        ContextHolder.Companion.getInstance().setContext(context);
        IntentPredictorConfigManager.Companion.getInstance().init(context, false);
        IntentPredictor predictor = new IntentPredictor();
        predictor.instantiate(IntentPredictorConfigManager.Companion.getInstance().getPredictorConfig("app_predictor"));
        assertTrue(predictor.train());
        assertTrue(PredictorRepository.Companion.getInstance().savePredictor(predictor));

        IntentPredictor loaded = PredictorRepository.Companion.getInstance().queryPredictor("app_predictor", false);
        assertNotNull(loaded);
        assertTrue(loaded.getModelInfo().getTrainTimes() > 0);
    }
}
