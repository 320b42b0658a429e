/*
 * Forwards generator creation for an integer key straight to
 * ActionGeneratorFactory.createGenerator.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.generator

import kotlin.jvm.JvmStatic

object ActionGeneratorFactory2 {
    @JvmStatic
    fun createGenerator(i: Int): ActionGenerator? {
        return ActionGeneratorFactory.createGenerator(i)
    }
}
