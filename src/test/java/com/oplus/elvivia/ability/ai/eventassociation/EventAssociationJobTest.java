package com.oplus.elvivia.ability.ai.eventassociation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import com.oplus.deepthinker.ability.ai.eventassociation.algorithm.RuleInfo;
import dorredor.DorreDor;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rule mining over event sequences; ability_event_association, reached through the feature provider, answers null while the switch is off. */
@RunWith(RobolectricTestRunner.class)
public class EventAssociationJobTest {
    @Test
    public void minesRulesAndGatesOnSwitch() {
        List<List<Object>> seqs = Arrays.asList(
                Arrays.asList("TIME:8", "WifiEntity:home", "AppEntity:com.example.music"),
                Arrays.asList("TIME:8", "WifiEntity:home", "AppEntity:com.example.music"),
                Arrays.asList("TIME:9", "AppEntity:com.example.maps"));
        List<RuleInfo> rules = new DorreDor().minePatterns((List) seqs, 2);
        assertFalse(rules.isEmpty());

        // callers of the feature provider hold the AI permission
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("com.oplus.permission.safe.AI_APP");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri feature = Uri.parse("content://com.oplus.elvivia.provider.feature");
        Bundle extras = new Bundle();
        extras.putInt("businessId", 402);
        extras.putInt("queryType", 0);
        // the intelligent switch is off by default: a habit query is refused
        assertNull(resolver.call(feature, "ability_event_association", null, extras));
        extras.putInt("businessId", 1);
        // an id outside the association events gets an empty answer from the same feature
        assertNotNull(resolver.call(feature, "ability_event_association", null, extras));
    }
}
