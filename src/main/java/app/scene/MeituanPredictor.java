/*
 * Decides whether the current time context qualifies for a habit by counting learned rules that
 * match time tags over 30-day and 7-day windows. getResultEvents needs three integer thresholds in
 * the request bundle and returns an empty bundle if any is absent. Otherwise isQualifiedForMeituan
 * builds time tags for now, enumerates their combinations and stops at the first set that meets
 * its threshold, storing the boolean under "common_result".
 */
package app.scene;

import android.content.Context;
import android.os.Bundle;

import entity.BaseEntity;

import com.oplus.deepthinker.ability.ai.eventassociation.algorithm.RuleInfo;
import com.oplus.elvivia.ability.ai.eventassociation.data.CandidatesUnderCondition;
import com.oplus.elvivia.ability.ai.eventassociation.predictor.EventPredictor;
import com.oplus.elvivia.ability.ai.eventassociation.train.associationmining.learner.BaseAssociationRuleLearner;
import com.oplus.deepthinker.ability.ai.eventassociation.utils.EventAssociationUtils;
import com.oplus.deepthinker.ability.ai.eventassociation.utils.PredictorUtils;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.util.ArrayList;
import java.util.List;

public class MeituanPredictor extends EventPredictor {
    public MeituanPredictor(Context context, BaseAssociationRuleLearner learner) {
        super(context, learner);
    }

    /**
     * A single set that contains TIME is checked against the month or weekday threshold, and a
     * pair is checked against the time-and-week threshold. Sets of other sizes leave result
     * unchanged, and since true returns at once, result is still false at that point.
     */
    private boolean isQualifiedForMeituan(int meituanParaForMonth, int meituanParaForWeekday, int meituanParaForTimeWeek) {
        OplusLog.i("MeituanPredictor", "isQualified: the amount of rules meituan habit related rules is " + ruleSet.size());
        if (OplusLog.INSTANCE.isDebugging()) {
            for (RuleInfo rule : ruleSet) {
                OplusLog.d("MeituanPredictor", rule.toString());
            }
        }
        long curTime = System.currentTimeMillis();
        List<String> curEvents = new ArrayList<>();
        EventAssociationUtils.addTimeTags(curEvents, curTime);
        OplusLog.i("MeituanPredictor", "isQualified: current events are" + curEvents);
        boolean result = false;
        List<List<String>> eventSets = EventAssociationUtils.generateCombinations(curEvents);
        for (List<String> eventSet : eventSets) {
            // The TIME check is a substring match on the list's text, so any tag containing TIME
            // qualifies.
            if (eventSet.size() == 1 && eventSet.toString().contains("TIME")) {
                result = isValidForTime(eventSet, curTime, meituanParaForMonth, meituanParaForWeekday);
            } else if (eventSet.size() == 2) {
                result = isValidForTimeAndWeek(eventSet, curTime, meituanParaForTimeWeek);
            }
            if (result) {
                OplusLog.i("MeituanPredictor", "isQualified: is qualified, end count");
                return true;
            }
        }
        OplusLog.i("MeituanPredictor", "not qualified for current condition");
        return false;
    }

    // windows are in minutes: 30 days and 7 days
    private boolean isValidForTime(List<String> eventSet, long curTime, int meituanParaForMonth, int meituanParaForWeekday) {
        // Either window meeting its own threshold qualifies. With month and weekday thresholds of
        // 10 and 3, counts of 5 and 4 pass through the weekly count.
        int amountForMouth = PredictorUtils.getNumOfSpecificScene(ruleSet, eventSet, curTime, 43200L);
        int amountForWeek = PredictorUtils.getNumOfSpecificScene(ruleSet, eventSet, curTime, 10080L);
        OplusLog.i("MeituanPredictor", "isValidForTime:" + eventSet + " amountForMouth: " + amountForMouth + " amountForWeek:" + amountForWeek);
        return amountForMouth >= meituanParaForMonth || amountForWeek >= meituanParaForWeekday;
    }

    /**
     * Only the 30-day window is counted for pairs.
     */
    private boolean isValidForTimeAndWeek(List<String> eventSet, long curTime, int meituanParaForTimeWeek) {
        int amountForMouth = PredictorUtils.getNumOfSpecificScene(ruleSet, eventSet, curTime, 43200L);
        OplusLog.i("MeituanPredictor", "isValidForTimeAndWeek: amount: " + amountForMouth);
        return amountForMouth >= meituanParaForTimeWeek;
    }

    /**
     * Always returns null, because this predictor answers only through getResultEvents.
     */
    @Override
    public List<CandidatesUnderCondition> predict(List<? extends BaseEntity> database, BaseEntity entity) {
        return null;
    }

    @Override
    public Bundle getResultEvents(int bundle, Bundle events) {
        Bundle result_bundle = new Bundle();
        // Integer.MAX_VALUE marks an absent parameter, so an explicit MAX_VALUE is also rejected
        // as invalid.
        int meituanParaForMonth = events.getInt("meituanParaForMonth", Integer.MAX_VALUE);
        int meituanParaForWeekday = events.getInt("meituanParaForWeekday", Integer.MAX_VALUE);
        int meituanParaForTimeWeek = events.getInt("meituanParaForTimeWeek", Integer.MAX_VALUE);
        if (meituanParaForMonth == Integer.MAX_VALUE || meituanParaForWeekday == Integer.MAX_VALUE || meituanParaForTimeWeek == Integer.MAX_VALUE) {
            OplusLog.d("MeituanPredictor", "getEventAssociationResult for meituan: parameter is invalid");
            return result_bundle;
        }
        result_bundle.putBoolean("common_result", isQualifiedForMeituan(meituanParaForMonth, meituanParaForWeekday, meituanParaForTimeWeek));
        return result_bundle;
    }
}
