package services

import app.label2.OpenLabel

/** Open labels, the labels given to other modules. */
interface OpenLabelRepository {
    /** The latest label of each open id; all labels when keyIds is empty. */
    fun findByOpenIds(keyIds: Set<Int>): List<OpenLabel>
    fun insertLabels(entities: List<OpenLabel>)
    fun cleanUp(invalidKeys: List<OpenLabel>?)
}
