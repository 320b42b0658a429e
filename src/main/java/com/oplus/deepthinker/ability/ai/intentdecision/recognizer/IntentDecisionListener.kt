/*
 * Callback contract for intent decision results: three queries say whether app, service or intent
 * predictions are wanted, and each update method receives the matching result type.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.recognizer

import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.AppResult
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.IntentResult
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.ServiceResult

interface IntentDecisionListener {
    fun needToPredictApp(): Boolean
    fun needToPredictService(): Boolean
    fun needToPredictIntent(): Boolean
    fun updateAppResult(result: AppResult)
    fun updateServiceResult(result: ServiceResult)
    fun updateIntentResult(result: IntentResult)
}
