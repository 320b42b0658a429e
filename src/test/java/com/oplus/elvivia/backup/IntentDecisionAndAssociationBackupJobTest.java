package com.oplus.elvivia.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.oplus.backup.sdk.common.host.BREngineConfig;
import com.oplus.elvivia.ability.ai.eventassociation.train.associationmining.learner.BaseAssociationRuleLearner;
import com.oplus.elvivia.ability.ai.eventassociation.train.associationmining.learner.RuleLearnerLoader;
import com.oplus.elvivia.internal.api.utils.SharedPrefManager;
import com.oplus.elvivia.internal.backuprestore.ElviViaBackupPlugin;
import com.oplus.elvivia.internal.backuprestore.ElviViaRestorePlugin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The backup app's plugins load the items of assets/pacer/backup_config_*.json: the intent
 * decision predictor files and the event association rule files (with their train time) go to the
 * backup folder and come back over the local copies on restore.
 */
@RunWith(RobolectricTestRunner.class)
public class IntentDecisionAndAssociationBackupJobTest {

    @Test
    public void predictorAndRuleFilesComeBackOnRestore() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPrefManager prefs = new SharedPrefManager(context);
        prefs.writePref("additional_function_control_research", true);
        prefs.commit();
        File predictor = new File(context.getFilesDir(), "intent_decision/app_predictor.predictor");
        File rule = new File(context.getFilesDir(), "eventAssociation/HabitAppLearner.rule");
        write(predictor, "trained predictor");
        write(rule, "mined rules");
        SharedPrefManager trainTimes = new SharedPrefManager(context, "eventAssociation", Context.MODE_MULTI_PROCESS);
        trainTimes.writePref("HabitAppLearner", 1700000000000L);
        trainTimes.commit();
        // the long-charging learner (401) saves its rules and its train time as the training job does
        BaseAssociationRuleLearner charging = new RuleLearnerLoader(context).getLearner(401);
        charging.train();
        long chargingTrained = trainTimes.readLong(charging.getTag(), 0L);

        String root = new File(context.getCacheDir(), "br").getPath();
        ElviViaBackupPlugin backup = new ElviViaBackupPlugin();
        backup.onCreate(context, progress -> { }, new BREngineConfig(root, root));
        backup.onBackup(null);

        write(predictor, "changed");
        write(rule, "changed");
        trainTimes.writePref("HabitAppLearner", 0L);
        trainTimes.writePref(charging.getTag(), 0L);
        trainTimes.commit();

        ElviViaRestorePlugin restore = new ElviViaRestorePlugin();
        restore.onCreate(context, progress -> { }, new BREngineConfig(root, root));
        restore.onRestore(null);

        assertEquals("trained predictor", read(predictor));
        assertEquals("mined rules", read(rule));
        assertEquals(1700000000000L, trainTimes.readLong("HabitAppLearner", 0L));
        assertEquals(chargingTrained, trainTimes.readLong(charging.getTag(), 0L));
    }

    @Test
    public void predictorComesBackOnAPhoneWithoutThePredictorFolder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPrefManager prefs = new SharedPrefManager(context);
        prefs.writePref("additional_function_control_research", true);
        prefs.commit();
        File predictor = new File(context.getFilesDir(), "intent_decision/app_predictor.predictor");
        write(predictor, "trained predictor");

        String root = new File(context.getCacheDir(), "br").getPath();
        ElviViaBackupPlugin backup = new ElviViaBackupPlugin();
        backup.onCreate(context, progress -> { }, new BREngineConfig(root, root));
        backup.onBackup(null);

        // a newly set up phone has no intent_decision folder yet
        assertTrue(predictor.delete());
        assertTrue(predictor.getParentFile().delete());

        ElviViaRestorePlugin restore = new ElviViaRestorePlugin();
        restore.onCreate(context, progress -> { }, new BREngineConfig(root, root));
        restore.onRestore(null);

        assertEquals("trained predictor", read(predictor));
    }

    private static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
