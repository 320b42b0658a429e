/*
 * Holds one mini program visit: its enter and exit times, program name, package and activity. It
 * can be built from raw fields or from a MiniProgramProto. The base entity gets the enter time as
 * its timestamp and the program name as its value.
 */
package entity

import com.oplus.elvivia.datum.MiniProgramProto

class MiniProgramEntity : BaseEntity {

    private val enterTime: Long

    private var exitTime: Long

    private var miniProgramName: String

    private var pkgName: String

    private var activityName: String

    constructor(
        enterTime: Long, exitTime: Long, miniProgramName: String, pkgName: String, activityName: String
    ) : super(enterTime,"miniProgramEntity", miniProgramName) {
        this.enterTime = enterTime
        this.exitTime = exitTime
        this.miniProgramName = miniProgramName
        this.pkgName = pkgName
        this.activityName = activityName
    }

    /**
     * Hands each proto field to the primary constructor by position, so this order must match that
     * constructor's parameter order.
     */
    constructor(miniProgram: MiniProgramProto) : this(
        miniProgram.enterTime,
        miniProgram.exitTime,
        miniProgram.miniProgramName,
        miniProgram.pkgName,
        miniProgram.activityName
    )

    fun getEnterTime(): Long {
        return enterTime
    }

    fun getMiniProgramName(): String {
        return miniProgramName
    }
}
