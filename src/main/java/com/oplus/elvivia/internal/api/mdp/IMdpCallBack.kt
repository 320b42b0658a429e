/*
 * Callback that receives either a delivered file or a key-value entity.
 */
package com.oplus.elvivia.internal.api.mdp

import java.io.File

interface IMdpCallBack {
    fun onMdpFileNotifier(mdpFile: File)
    fun onMdpKVEntityNotifier(kvEntity: KVEntity)
}
