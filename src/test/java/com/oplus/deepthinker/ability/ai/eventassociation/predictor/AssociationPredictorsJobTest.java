package com.oplus.deepthinker.ability.ai.eventassociation.predictor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;

import com.oplus.deepthinker.sdk.app.feature.eventassociation.PerformanceOfLongCharging;
import com.oplus.elvivia.ability.ai.eventassociation.train.associationmining.learner.RuleLearnerLoader;
import com.oplus.elvivia.datum.EventPacket;
import com.oplus.elvivia.datum.LongTermChargingProto;
import com.oplus.elvivia.internal.api.data.proto.ProtoDatabaseStore;
import com.oplus.elvivia.internal.api.utils.SharedPrefManager;
import com.oplus.elvivia.testing.TestKeyStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Long charges stored at this hour on past days are mined by the learner of business 401; the
 * ability_event_association feature then answers a 401 result query through LongChargingPredictor,
 * which reads the rules the learner saved, and a 405 query through MeituanPredictor, which finds no
 * ordering habit in the same store.
 */
@RunWith(RobolectricTestRunner.class)
public class AssociationPredictorsJobTest {

    @Test
    public void learnedHabitsAnswerFeatureQueries() {
        TestKeyStore.install();
        Application app = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        List<EventPacket> packets = new ArrayList<>();
        for (int day = 1; day <= 10; day++) {
            packets.add(EventPacket.newBuilder().setTimestamp(now - day * 86400000L)
                    .setLongTermCharging(LongTermChargingProto.newBuilder().setDuration(8.0)).build());
        }
        assertEquals(10, ProtoDatabaseStore.write(app, packets));
        new RuleLearnerLoader(app).getLearner(401).train();

        SharedPrefManager prefs = new SharedPrefManager(app);
        prefs.writePref("additional_function_control_research", true);
        prefs.commit();
        shadowOf(app).grantPermissions("com.oplus.permission.safe.AI_APP");
        Bundle extras = new Bundle();
        extras.putInt("businessId", 401);
        extras.putInt("queryType", 1);
        extras.putFloat("threshold", 0.5f);
        extras.putInt("learnPeriod", 30);
        Uri feature = Uri.parse("content://com.oplus.elvivia.provider.feature");
        Bundle result = app.getContentResolver().call(feature, "ability_event_association", null, extras);
        assertNotNull(result);
        PerformanceOfLongCharging performance = (PerformanceOfLongCharging) result.getSerializable("common_result");
        assertNotNull(performance);
        assertTrue(performance.toString(), !performance.toString().contains("probabilityOfTime=0.0,"));

        Bundle meituan = new Bundle();
        meituan.putInt("businessId", 405);
        meituan.putInt("queryType", 1);
        meituan.putInt("meituanParaForMonth", 1);
        meituan.putInt("meituanParaForWeekday", 1);
        meituan.putInt("meituanParaForTimeWeek", 1);
        Bundle qualified = app.getContentResolver().call(feature, "ability_event_association", null, meituan);
        assertTrue(qualified.containsKey("common_result"));
        assertFalse(qualified.getBoolean("common_result"));
    }
}
