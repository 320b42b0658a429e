package com.oplus.elvivia.internal.api

import android.content.Context
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteOpenHelper

abstract class DBCipherHelperBase(
    context: Context,
    name: String,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int
) : SQLiteOpenHelper(context, name, factory, version) {

    /**
     * Re-applied after the parent's onOpen on every open, so each connection gets these settings;
     * a null database is skipped.
     */
    override fun onOpen(sqLiteDatabase: SQLiteDatabase?) {
        super.onOpen(sqLiteDatabase)
        sqLiteDatabase?.apply {
            rawExecSQL("PRAGMA mmap_size = 4096")
            rawExecSQL("PRAGMA journal_mode = WAL")
            rawExecSQL("PRAGMA fullfsync = false")
            rawExecSQL("PRAGMA synchronous = 0")
            rawExecSQL("PRAGMA cipher_memory_security = OFF")
        }
    }
}
