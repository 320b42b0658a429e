/*
 * Groups four integer statuses for at home, leave home, in company and leave company, and each is
 * -1 until set.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.data.state

import java.io.Serializable

data class LocationState(
    var atHomeStatus: Int = -1,
    var leaveHomeStatus: Int = -1,
    var inCompanyStatus: Int = -1,
    var leaveCompanyStatus: Int = -1
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
