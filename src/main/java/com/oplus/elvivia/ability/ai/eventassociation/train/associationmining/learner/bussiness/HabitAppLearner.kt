/*
 * Sets up an association-rule learner for target id 35 only by overriding base-class properties,
 * so it keeps the base data loading. It writes to its own rule and performance files, has decay on
 * and training switched off.
 */
package com.oplus.elvivia.ability.ai.eventassociation.train.associationmining.learner.bussiness

import android.content.Context
import com.oplus.elvivia.ability.ai.eventassociation.train.associationmining.learner.BaseAssociationRuleLearner

/**
 * 应用调用习惯学习
 */
public class HabitAppLearner(context: Context) :
    BaseAssociationRuleLearner(context) {

    override val targetId: Int = 35

    override val relatedEvents: Set<Int> = setOf(48, 36, 37, 38, 16, 40, 49, 19, 25, 44, 46)

    override val tag: String = "HabitAppLearner"

    override val rulesFileName: String = "HabitAppLearner.rule"

    override val performanceFileName: String = "HabitAppLearner.performance"

    override val isDecayEnabled: Boolean = true

    override val isTrainEnabled: Boolean = false
}
