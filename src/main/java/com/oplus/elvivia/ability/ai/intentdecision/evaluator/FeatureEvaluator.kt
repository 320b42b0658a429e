package com.oplus.elvivia.ability.ai.intentdecision.evaluator

import java.io.Serializable

/**
 * The model feature evaluator interface.
 */
abstract class FeatureEvaluator : Evaluator<Serializable>
