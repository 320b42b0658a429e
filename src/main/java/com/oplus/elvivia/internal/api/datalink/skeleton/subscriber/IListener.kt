/*
 * Callback for published events; the Bundle variant does nothing unless overridden.
 */
package com.oplus.elvivia.internal.api.datalink.skeleton.subscriber

import android.os.Bundle

interface IListener {

    fun onchange(event: Int, state: Boolean)

    fun onchange(event: Int, data: Bundle) {
    }
}
