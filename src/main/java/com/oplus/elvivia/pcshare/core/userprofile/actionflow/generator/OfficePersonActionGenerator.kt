/*
 * Ignores the event list. Instead, it turns the latest stored label fetched from the remote source
 * into one CallStateAction at endTimeStamp, with code 1 when the parsed OfficePersonLabel matches
 * and code 2 when it does not.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.generator

import app.log.Log2
import app.log.ServiceRegistry
import app.event.BaseEvent2
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.CallStateAction
import com.oplus.elvivia.pcshare.core.userprofile.label.result.person.PersonLabelResult
import com.oplus.deepthinker.pcshare.core.userprofile.utils.UserLabelUtils

class OfficePersonActionGenerator : ActionGenerator() {

    /**
     * There are no related event keys, since actions come only from the stored label.
     */
    private val actionIds = emptyList<Int>()

    override val tagPrefix: String = "UserProfileTagPrefix_OfficePersonActionGenerator"

    override val relatedEventKeys: List<Int> get() = actionIds

    override fun generateActions(sortedEventList: List<BaseEvent2>, endTimeStamp: Long): List<BaseAction>? {
        // Note: sortedEventList unused in this generator
        
        val dbHelper = ServiceRegistry.getRemoteSource()
        // Through the safe call, a null remote source and a missing stored label both lead to
        // null.
        var officeLabel = dbHelper?.queryLatestLabel(326, 30)

        if (officeLabel != null) {
            val labelResult = officeLabel.mLabelResult
            val label = UserLabelUtils.parseJsonToObject(labelResult, PersonLabelResult.OfficePersonLabel::class.java)
            
            // A null parse result also ends generation with null.
            if (label == null) {
                Log2.warn(tagPrefix, "onGenerate: officeLongTermLabel is null.")
                return null
            }
            
            if (label.match) {
                // endTimeStamp fills both time arguments.
                return listOf(CallStateAction(1, endTimeStamp, endTimeStamp))
            }
            
            return listOf(CallStateAction(2, endTimeStamp, endTimeStamp))
        }
        
        Log2.warn(tagPrefix, "onGenerate: office label is empty.")
        return null
    }

    companion object {}
}
