/*
 * Exposes the proto_store content URI under the inner proto authority, built the same way
 * ProtoDatabaseStore builds its own.
 */
package com.oplus.elvivia.internal.api.data.proto

import android.net.Uri

import com.oplus.elvivia.internal.api.data.DataConstants

object ProtoColumn {
    @JvmField
    val URI: Uri =
        DataConstants.InnerProtoStore.AUTHORITY_PROTO_URI.buildUpon()
            .appendEncodedPath("proto_store")
            .build()
}
