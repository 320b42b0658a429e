/*
 * Callback that PrivateDataSwitchManager calls with the re-read preference value.
 */
package com.oplus.deepthinker.internal.inner.privatedata.manager

interface SwitchListener {
    fun onChange(isEnable: Boolean)
}
