/*
 * Static tables, filled once when the class loads, that EventHubService reads to choose which
 * recognizer classes to build by reflection: the common list always, the domestic list only on a
 * CN version, and any class whose feature code is force-disabled is skipped.
 */
package com.oplus.deepthinker.eventhub.core.app;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class RecognizerConfig {
    /**
     * Class name to feature code. Classes without an entry, such as EventFountainDispatcher and
     * ResidenceFenceRecognizer, are never skipped by the feature check.
     */
    protected static final Map<String, String> eventClassToFeatureCode = new HashMap<>();
    /**
     * List order is load order, which decides which recognizer keeps a shared event type.
     */
    protected static final List<String> commonRecognizerClasses = new ArrayList<>();
    protected static final List<String> domesticRecognizerClasses = new ArrayList<>();

    static {
        eventClassToFeatureCode.put("com.oplus.deepthinker.ability.ai.appscene.AppSceneEventManager", String.valueOf(519));
        eventClassToFeatureCode.put("com.oplus.deepthinker.ability.ai.activityrecognize.ActivityRecognizer", String.valueOf(513));
        eventClassToFeatureCode.put("com.oplus.deepthinker.ability.ai.nextapp.event.NextAppRecognizer", String.valueOf(505));
        eventClassToFeatureCode.put("com.oplus.deepthinker.geofence.GeofenceReceiver", String.valueOf(515));
        eventClassToFeatureCode.put("com.oplus.deepthinker.ability.ai.eventassociation.recognizer.EventAssociationRecognizer", String.valueOf(521));
        eventClassToFeatureCode.put("com.oplus.deepthinker.ability.ai.cityfence.CityFenceRecognizer", String.valueOf(523));
        eventClassToFeatureCode.put("com.oplus.deepthinker.ability.ai.awareness.AwarenessManager", String.valueOf(522));
        eventClassToFeatureCode.put("com.oplus.deepthinker.ability.ai.intentdecision.recognizer.IntentDecisionRecognizer", String.valueOf(524));

        commonRecognizerClasses.add("com.oplus.deepthinker.ability.ai.appscene.AppSceneEventManager");
        commonRecognizerClasses.add("com.oplus.deepthinker.ability.ai.nextapp.event.NextAppRecognizer");
        commonRecognizerClasses.add("com.oplus.deepthinker.intent.dispatcher.EventFountainDispatcher");
        commonRecognizerClasses.add("com.oplus.deepthinker.ability.ai.eventassociation.recognizer.EventAssociationRecognizer");
        commonRecognizerClasses.add("com.oplus.deepthinker.ability.ai.awareness.AwarenessManager");

        domesticRecognizerClasses.add("com.oplus.deepthinker.ability.ai.activityrecognize.ActivityRecognizer");
        domesticRecognizerClasses.add("com.oplus.deepthinker.geofence.GeofenceReceiver");
        domesticRecognizerClasses.add("com.oplus.deepthinker.ability.ai.cityfence.CityFenceRecognizer");
        domesticRecognizerClasses.add("com.oplus.deepthinker.ability.ai.residencefence.ResidenceFenceRecognizer");
        domesticRecognizerClasses.add("com.oplus.deepthinker.ability.ai.intentdecision.recognizer.IntentDecisionRecognizer");
    }
}
