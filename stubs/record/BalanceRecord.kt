/*
 * Stand-in for the NearX track SDK's balance (completeness) row: created and uploaded event counts
 * of one minute, closed by a sequence id when it is read for upload.
 */
package record

interface BalanceRecord {
    var _id: Long
    val eventTime: Long
    var createNum: Long
    var uploadNum: Long
    var sequenceId: String
}
