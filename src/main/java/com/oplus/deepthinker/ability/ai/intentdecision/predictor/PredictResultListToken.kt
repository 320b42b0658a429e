package com.oplus.deepthinker.ability.ai.intentdecision.predictor

import com.google.gson.reflect.TypeToken
import com.oplus.deepthinker.ability.ai.intentdecision.data.predict.PredictResult

/**
 * prediction list json convert
 */
class PredictResultListToken : TypeToken<List<PredictResult?>?>()
