/*
 * Describes the DataUpload model to the training framework: the manager class path to load, event
 * code 512, a model name matching the manager's, and no related events.
 */
package com.oplus.elvivia.atom.dataupload

import androidx.annotation.Keep
import com.oplus.elvivia.internal.api.proton.learn.schedule.AbstractTrainController

@Keep
class DataUploadTaskManagerFeatureController : AbstractTrainController() {
    override val classPath: String
        get() = "com.oplus.elvivia.atom.dataupload.DataUploadTaskManager"
    override val event: Int
        get() = 512
    override val modelName: String
        get() = "DataUpload"
    override val relatedEvents: List<Int>
        get() = emptyList()
}
