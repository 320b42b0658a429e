package com.oplus.elvivia.pcshare.core.userprofile.actionflow.generator

/**
 * Separators of the keys that the user-profile configs use.
 */
object VoiceConst {
    object Symbol {
        /** Separates activity and package in an activity key ("activity,package"). */
        const val COMMA = ","
    }
}
