package app.dalvovia

import com.oplus.elvivia.ability.ai.intentdecision.manager.IntentResourceHelper
import com.oplus.elvivia.internal.api.utils.OplusLog
import entity.BaseEntity
import entity.IntentEntity
import entity.MiniProgramEntity

/**
 * Extension helpers for event extraction.
 *
 * Converts mini-program usage events into [IntentEntity] instances
 * by mapping mini-program identifiers to their intents
 * via [IntentResourceHelper].
 */
object DalvoViaExt {

    private const val TAG = "DalvoViaExt"

    /**
     * Converts a list of [MiniProgramEntity] instances into [IntentEntity]s
     * each carrying an intent name resolved from the mini-program identifier.
     *
     * @param entities Raw entities extracted from mini-program usage events.
     * @return A list of [IntentEntity] instances, or [entities] itself if it is null or empty.
     */
    @JvmStatic
    fun convertMiniProgramToIntent(entities: List<BaseEntity>?): List<BaseEntity>? {
        // Null or empty input is returned itself, not replaced by a new list, so callers may
        // receive null.
        if (entities == null || entities.isEmpty()) return entities

        val intentEntities = ArrayList<BaseEntity>()
        for (entity in entities) {
            // Entities of other types are skipped without being counted or logged.
            if (entity !is MiniProgramEntity) continue

            val miniProgram = entity
            val intentNames = IntentResourceHelper.getIntentIdsForMiniProgram(miniProgram.getMiniProgramName())
            // One IntentEntity per resolved intent name, all sharing the program's enterTime. A
            // name with no intents contributes nothing.
            for (intentName in intentNames) {
                intentEntities.add(IntentEntity(miniProgram.getEnterTime(), intentName))
            }
        }
        OplusLog.d(TAG, "miniProgramConvertToIntent: intentList size is ${intentEntities.size}")
        return intentEntities
    }
}
