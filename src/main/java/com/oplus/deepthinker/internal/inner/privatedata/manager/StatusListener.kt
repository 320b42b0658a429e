/*
 * Callback that UserExperiencePlanSwitchManager calls with the new plan switch state.
 */
package com.oplus.deepthinker.internal.inner.privatedata.manager

interface StatusListener {
    fun onChange(isEnable: Boolean)
}
