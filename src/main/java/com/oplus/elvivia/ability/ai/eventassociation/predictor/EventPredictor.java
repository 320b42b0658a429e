package com.oplus.elvivia.ability.ai.eventassociation.predictor;

import com.oplus.deepthinker.ability.ai.eventassociation.predictor.Predictor;
import android.content.Context;
import android.os.Bundle;

import com.oplus.elvivia.ability.ai.eventassociation.EventAssociationConstants;
import com.oplus.deepthinker.ability.ai.eventassociation.algorithm.RuleInfo;
import com.oplus.elvivia.ability.ai.eventassociation.train.associationmining.learner.BaseAssociationRuleLearner;
import com.oplus.deepthinker.ability.ai.eventassociation.utils.EventAssociationUtils;
import com.oplus.deepthinker.internal.api.io.ObjectSerial;

import java.util.HashSet;
import java.util.Set;

/**
 * common event predictor, specific event predictors should extend this class.
 *
 */
public abstract class EventPredictor implements Predictor {

    // allow set for use of duplicate-elimination.
    /**
     * learned rule set
     */
    protected Set<RuleInfo> ruleSet = new HashSet<>();

    /**
     * Context
     */
    protected final Context context;

    /**
     * Passed to ObjectSerial together with the rules file name when rules are read.
     */
    protected final String learnerName;
    /**
     * Holds the rules file name that refreshRules reads from.
     */
    protected final String learnerScope;
    /**
     * business name
     */
    protected final String businessName;
    /**
     * modelId
     */
    protected final String modelId;
    /**
     * minimum rule weight
     */
    protected final float minWeight;
    /**
     * event
     */
    protected final String eventName;
    /**
     * Stored only for subclasses; this class does not read them.
     */
    protected final long timeWindow;
    protected final boolean enabled;

    /**
     * Constructor
     *
     * @param context context of the app that created this predictor
     * @param learner learner that trains the rules to be used by this predictor
     */
    public EventPredictor(Context context, BaseAssociationRuleLearner learner) {
        this.context = context;
        // Without a learner, every string field becomes "UNKNOWN", minWeight is 0, and enabled is
        // true. Rules are still read from the "UNKNOWN" file.
        if (learner != null) {
            this.learnerName = learner.getMODULE_NAME();
            this.learnerScope = learner.getRulesFileName();
            // The rule weight threshold is taken from the learner's interval factor.
            this.minWeight = learner.getIntervalFactor();
            this.eventName =
                    EventAssociationConstants.idToEntityName.get(learner.getTargetId());
            this.timeWindow = learner.getTimeSlot();
            this.modelId = learner.getPerformanceFileName();
            this.enabled = learner.isTrainEnabled();
            this.businessName = learner.getTag();
        } else {
            this.learnerName = "UNKNOWN";
            this.learnerScope = "UNKNOWN";
            this.modelId = "UNKNOWN";
            this.eventName = "UNKNOWN";
            this.minWeight = 0.f;
            this.timeWindow = 0L;
            this.enabled = true;
            this.businessName = "UNKNOWN";
        }
        // Runs during construction. A subclass override of filterRulesByOccurTimes therefore runs
        // before the subclass's own fields are set, and must not rely on them.
        refreshRules();
    }

    private Set<RuleInfo> readRules(String ruleName) {
        ObjectSerial objectSerial = new ObjectSerial(this.context, this.learnerName, ruleName);
        Object object = objectSerial.serialReadObject();
        Set<RuleInfo> rules = new HashSet<>();
        // A null result, a missing file, or any object that is not a HashSet gives an empty rule
        // set. Element types are not checked.
        if (object instanceof HashSet) {
            // read from local file,get back the rule set.
            @SuppressWarnings("unchecked")
            Set<RuleInfo> criteria = (Set<RuleInfo>) object;
            rules = criteria;
        }
        return rules;
    }

    /**
     * filter associate rule set by weight
     *
     * @param oriRules associate rule set to filter
     * @param weight   associate rule' weight to limit
     * @return a set of associate rules filtered
     */
    protected Set<RuleInfo> filterRulesByOccurTimes(Set<RuleInfo> oriRules, float weight) {
        // Protected so that subclasses can change which rules are kept after each refresh.
        return EventAssociationUtils.filterRulesByWeight(oriRules, weight);
    }

    /**
     * query learn status
     *
     * @param eventId id of event
     * @param extras  extras from binder call
     * @return a bundle of learn status
     */
    public Bundle queryLearnStatus(int eventId, Bundle extras) {
        // Default returns an empty Bundle. Subclasses override it to report learn status.
        return new Bundle();
    }

    /**
     * query learn status by condition, default returns an empty bundle
     *
     * @param eventId id of event
     * @param extras  extras from binder call
     * @return empty bundle
     */
    public Bundle queryLearnStatusByCondition(int eventId, Bundle extras) {
        return new Bundle();
    }

    /**
     * refresh rules set
     */
    public final synchronized void refreshRules() {
        // Skips only when both fields are null. A single null still reaches readRules.
        if (learnerName == null && learnerScope == null) {
            return;
        }
        // ruleSet briefly holds the unfiltered rules until the next line replaces it. Only code
        // synchronized on this predictor is sure never to see that intermediate set.
        ruleSet = readRules(learnerScope);
        ruleSet = filterRulesByOccurTimes(ruleSet, minWeight);
    }

    /**
     * get result of events
     *
     * @param eventId id of event
     * @param extras  extras from binder call
     * @return a bundle of result of events
     */
    public abstract Bundle getResultEvents(int eventId, Bundle extras);
}
