/*
 * Callback contract PacerApi uses to announce a configuration tag's update.
 */
package com.oplus.elvivia.internal.api.pacer

interface IListener{
    fun onConfigurationUpdated(tag:String)
}
