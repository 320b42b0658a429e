/*
 * Stand-in for the cloud-config SDK's area host row (product "global-domain"): a host by tag.
 */
package com.heytap.nearx.tangramconfig

import com.heytap.nearx.tangramconfig.anotation.FieldIndex
import com.heytap.nearx.tangramconfig.observable.Observable

data class AreaHostEntity(
    @FieldIndex(index = 1) var tag: String = "",
    @FieldIndex(index = 2) var host: String = ""
)

interface AreaHostService {
    fun observeHosts(): Observable<List<AreaHostEntity>>
}
