package com.oplus.elvivia.internal.api.data

import android.net.Uri

/**
 * Addresses of the data stores that other parts of the app read and write.
 */
object DataConstants {
    object InnerProtoStore {
        /**
         * The atom ProtoProvider, which serves the proto_store table.
         */
        @JvmField
        val AUTHORITY_PROTO_URI: Uri = Uri.parse("content://elvivia_atom_proto")
    }
}
